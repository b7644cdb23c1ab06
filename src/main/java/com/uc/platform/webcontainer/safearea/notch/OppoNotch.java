/*
 * Oppo notch detector that checks a vendor system feature flag and uses the inherited status-bar
 * height as the notch height.
 */
package com.uc.platform.webcontainer.safearea.notch;

import android.app.Activity;

public final class OppoNotch extends NotchInsets {
    public OppoNotch(Activity activity) {
        super(activity);
    }

    @Override
    public final boolean hasNotch() {
        return this.mActivity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
}
