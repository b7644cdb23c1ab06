package com.uc.platform.webcontainer.safearea.notch;

import android.app.Activity;
import android.content.res.Resources;

/**
 * Lenovo reports its notch through framework resources: the bool config_screen_has_notch and the
 * dimension notch_h; without notch_h the status bar height is used.
 */
public final class LenovoNotch extends NotchInsets {
    public LenovoNotch(Activity activity) {
        super(activity);
    }

    @Override
    public final boolean hasNotch() {
        Resources resources = this.mActivity.getResources();
        // getIdentifier returns 0 when the resource does not exist. Checking id > 0 avoids a
        // NotFoundException on devices without the flag.
        int id = resources.getIdentifier("config_screen_has_notch", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    @Override
    public final int getNotchHeight() {
        Resources resources = this.mActivity.getResources();
        int id = resources.getIdentifier("notch_h", "dimen", "android");
        // Same guard: a device without notch_h falls back to the base class height.
        return id > 0 ? resources.getDimensionPixelSize(id) : super.getNotchHeight();
    }
}
