/*
 * Resolves the name of the running process and whether it is the app's main process, caching both
 * in static fields. The name comes from ActivityManager by pid, then from /proc/<pid>/cmdline, and
 * finally defaults to "unknown"; isMainProcess compares that name with the package name. The
 * setters let callers preset or reset either cache.
 */
package com.uc.platform.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

public class ProcessUtils {

    /**
     * An empty value counts as not cached, so the lookup repeats.
     */
    private static String sCurrentProcessName;

    /**
     * Boxed so that null can mean not yet computed.
     */
    private static Boolean sIsMainProcess;

    /**
     * No lock, so concurrent first calls may each perform the lookup and write the field.
     */
    public static String getCurrentProcessName(Context context) {
        String currentProcessName = sCurrentProcessName;
        if (TextUtils.isEmpty(currentProcessName)) {
            currentProcessName = getProcessName(context, android.os.Process.myPid());
            sCurrentProcessName = currentProcessName;
        }
        return currentProcessName;
    }

    public static String getProcessName(Context context, int pid) {
        String name = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppList = am != null ? am.getRunningAppProcesses() : null;
        if (runningAppList != null) {
            for (ActivityManager.RunningAppProcessInfo it : runningAppList) {
                if (it.pid == pid) {
                    name = it.processName;
                    break;
                }
            }
        }
        // Fall back to the kernel's command line for the process
        if (name == null || name.length() == 0) {
            BufferedReader reader = null;
            try {
                // ISO-8859-1 maps every byte to one char, so decoding cannot fail; cmdline
                // separates arguments with NUL bytes, and trim removes NULs at the ends because it
                // strips every character at or below a space.
                reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/cmdline"), "iso-8859-1"));
                name = reader.readLine();
                if (name != null) {
                    name = name.trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOUtils.safeClose(reader);
            }
        }
        if (name == null || name.length() == 0) {
            // Guarantees a non-empty result, so callers never receive null.
            name = "unknown";
        }
        return name;
    }

    public static boolean isMainProcess(Context ctx) {
        Boolean result = sIsMainProcess;
        if (result == null) {
            // The main process is the one named exactly like the package; e.g. package "a.b" with
            // process "a.b:remote" gives false.
            result = ctx.getPackageName().equals(getCurrentProcessName(ctx));
            sIsMainProcess = result;
        }
        return result;
    }

    public static void setCurrentProcessName(String name) {
        sCurrentProcessName = name;
    }

    /**
     * Passing null makes the next isMainProcess call recompute the value.
     */
    public static void setIsMainProcess(Boolean value) {
        sIsMainProcess = value;
    }
}
