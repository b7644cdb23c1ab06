// Stand-in for the Apollo SDK's com.uc.apollo.android.SystemAlertWindowPermission (Apollo media SDK, not served): the
// window type the little window floats in: an application overlay from Android 8, a phone window before.
package com.uc.apollo.android;

import android.os.Build;
import android.view.WindowManager;

public final class SystemAlertWindowPermission {
    private SystemAlertWindowPermission() {
    }

    @SuppressWarnings("deprecation")
    public static int getWindowType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }
}
