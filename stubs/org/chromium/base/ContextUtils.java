// Stand-in for Chromium's org.chromium.base.ContextUtils of the native web core's Java (not served; the tree
// knows it only as org.chromium.base.f / Logger2.context): keeps the application context and says whether
// this is the app's main process.
package org.chromium.base;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import org.chromium.base.helper.ApplicationHolder;

public final class ContextUtils {
    private static Context sApplicationContext;

    public static void initApplicationContext(Context appContext) {
        sApplicationContext = appContext == null ? null : appContext.getApplicationContext();
    }

    public static Context getApplicationContext() {
        // Chromium's ContextUtils returns the stored context as is, but this one falls back to
        // ApplicationHolder.
        if (sApplicationContext == null) {
            initApplicationContext(ApplicationHolder.getApplication());
        }
        return sApplicationContext;
    }

    public static boolean isMainProcess() {
        Context context = getApplicationContext();
        if (context == null) {
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
