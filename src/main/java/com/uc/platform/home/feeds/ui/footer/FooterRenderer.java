/*
 * Lets callers place a feed footer in a layout and switch its displayed FooterState.
 */
package com.uc.platform.home.feeds.ui.footer;

import android.view.View;

public interface FooterRenderer {
    View asView();
    void setState(FooterState state);
}
