/*
 * Huawei and Honor notch detector that reaches the vendor class HwNotchSizeUtil by reflection,
 * both for the notch check and for its size. Any reflection failure is swallowed, which gives no
 * notch or a height of 0.
 */
package com.uc.platform.webcontainer.safearea.notch;

import android.app.Activity;
import android.provider.Settings;

public class HuaweiNotch extends NotchInsets {
    private static final String TAG = "a";

    public HuaweiNotch(Activity activity) {
        super(activity);
    }

    @Override
    public final boolean hasNotch() {
        boolean result = false;
        try {
            // hasNotchInScreen is static, so the Class object passed as the receiver is ignored by
            // invoke.
            Class loadClass = this.mActivity.getWindow().getContext().getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            result = ((Boolean) loadClass.getMethod("hasNotchInScreen", new Class[0]).invoke(loadClass, new Object[0])).booleanValue();
        } catch (Throwable unused) {
        }
        return result;
    }

    @Override
    public final int getNotchHeight() {
        boolean notchHidden = false;
        // When the secure setting display_notch_status is 1, the height is reported as 0 without
        // calling into the vendor class.
        if (Settings.Secure.getInt(this.mActivity.getContentResolver(), "display_notch_status", 0) == 1) {
            notchHidden = true;
        }
        if (notchHidden) {
            return 0;
        }
        int fallback = 0;
        int[] notchSize;
        try {
            Class loadClass = this.mActivity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            notchSize = (int[]) loadClass.getMethod("getNotchSize", new Class[0]).invoke(loadClass, new Object[0]);
        } catch (ClassNotFoundException unused) {
            return fallback;
        } catch (NoSuchMethodException unused) {
            return fallback;
        } catch (Exception unused) {
            return fallback;
        } catch (Throwable unused) {
            return fallback;
        }
        // Index 1 of the returned size array is taken as the notch height.
        return notchSize[1];
    }
}
