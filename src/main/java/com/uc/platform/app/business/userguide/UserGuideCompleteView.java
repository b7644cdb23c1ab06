/*
 * Watcher callback interface for code that reacts when the user guide is completed.
 */
package com.uc.platform.app.business.userguide;

import com.uc.platform.watcher.Watcher;

public interface UserGuideCompleteView extends Watcher {
    void onGuideComplete();
}
