// Stand-in for Chromium's org.chromium.base.SysUtils of the native web core's Java (not served): a low-end
// device is one the system calls low-RAM.
package org.chromium.base;

import android.app.ActivityManager;
import android.content.Context;

public class SysUtils {
    public static boolean isLowEndDevice() {
        Context context = ContextUtils.getApplicationContext();
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }
}
