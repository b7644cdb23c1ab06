/*
 * Detector for devices with no known notch API: hasNotch is false, so apply() leaves every inset
 * at 0.
 */
package com.uc.platform.webcontainer.safearea.notch;

import android.app.Activity;

public final class DefaultNotch extends NotchInsets {
    public DefaultNotch(Activity activity) {
        super(activity);
    }

    @Override
    public final boolean hasNotch() {
        return false;
    }
}
