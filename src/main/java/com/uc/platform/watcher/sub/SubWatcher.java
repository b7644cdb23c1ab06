/*
 * Watcher-derived interface with one no-argument onEvent callback, broadcast through Watchers.
 */
package com.uc.platform.watcher.sub;

import com.uc.platform.watcher.Watcher;

public interface SubWatcher extends Watcher{
    void onEvent();
}
