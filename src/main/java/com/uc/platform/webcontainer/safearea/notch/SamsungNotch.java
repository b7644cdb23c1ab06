/*
 * Samsung notch detector: a non-empty android config_mainBuiltInDisplayCutout string resource
 * means a notch, and the height is the inherited status bar height.
 */
package com.uc.platform.webcontainer.safearea.notch;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;

public final class SamsungNotch extends NotchInsets {
    public SamsungNotch(Activity activity) {
        super(activity);
    }

    @Override
    public final boolean hasNotch() {
        boolean result = false;
        try {
            Resources resources = this.mActivity.getResources();
            int identifier = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            String string = null;
            // An identifier of 0 means the resource does not exist, so the result stays false; any
            // exception also yields false.
            if (identifier > 0) {
                string = resources.getString(identifier);
            }
            if (string != null && !TextUtils.isEmpty(string)) {
                result = true;
            }
        } catch (Exception unused) {
        }
        return result;
    }
}
