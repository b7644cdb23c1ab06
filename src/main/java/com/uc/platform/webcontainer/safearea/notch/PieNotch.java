package com.uc.platform.webcontainer.safearea.notch;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * Android 9 (API 28) and later: the system reports the cutout, so its safe insets are taken for every
 * edge instead of one notch height on the rotated edge.
 */
@TargetApi(28)
public final class PieNotch extends NotchInsets {
    public PieNotch(Activity activity) {
        super(activity);
    }

    private DisplayCutout getCutout() {
        // Null until the decor view is attached and has insets.
        View decorView = this.mActivity.getWindow().getDecorView();
        // Null while the decor view is detached. hasNotch then reports false even on a device with
        // a cutout.
        WindowInsets insets = decorView.getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    @Override
    public final boolean hasNotch() {
        // Also false on devices without a cutout, where the system reports none.
        return getCutout() != null;
    }

    @Override
    protected final void apply() {
        DisplayCutout cutout = getCutout();
        // With no cutout the previous insets are left as they were, not zeroed.
        if (cutout != null) {
            this.top = cutout.getSafeInsetTop();
            this.bottom = cutout.getSafeInsetBottom();
            this.left = cutout.getSafeInsetLeft();
            this.right = cutout.getSafeInsetRight();
        }
    }
}
