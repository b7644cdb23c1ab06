/*
 * Vivo notch detector that calls the static FtFeature.isFeatureSupport(int) by reflection with the
 * flag 32. Any failure, including a missing class, means no notch; the height is the inherited
 * status bar height.
 */
package com.uc.platform.webcontainer.safearea.notch;

import android.app.Activity;

public final class VivoNotch extends NotchInsets {
    public VivoNotch(Activity activity) {
        super(activity);
    }

    @Override
    public final boolean hasNotch() {
        boolean result = false;
        try {
            Class loadClass = this.mActivity.getClassLoader().loadClass("android.util.FtFeature");
            result = ((Boolean) loadClass.getMethod("isFeatureSupport", new Class[]{Integer.TYPE}).invoke(loadClass, new Object[]{Integer.valueOf(32)})).booleanValue();
        } catch (Throwable unused) {
        }
        return result;
    }
}
