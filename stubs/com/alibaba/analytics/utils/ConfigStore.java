/*
 * Stand-in for the UT analytics SDK's config store (com.alibaba.analytics.utils.ConfigStore; not served): online config
 * values kept in the app's preferences ("ut_analytics_config"; nothing fetches them here, so a value is there only
 * once put), and whether the app's process is in the foreground (ActivityManager's importance).
 */
package com.alibaba.analytics.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public final class ConfigStore {
    private ConfigStore() {
    }

    public static String getValue(Context context, String key) {
        return context.getSharedPreferences("ut_analytics_config", Context.MODE_PRIVATE).getString(key, null);
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == Process.myPid()) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
