/*
 * Gives a process a readable name from its pid, for callers that need to tell processes apart.
 * Each source is tried only while the name found so far is null or empty, so the first non-empty
 * answer wins and later sources are never read.
 */
package com.uc.sdk.oaid.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

public final class ProcessUtils {

    /**
     * Resolves the name in order: running processes from ActivityManager, then
     * /proc/<pid>/cmdline, then the app's declared process name or package name. Never returns
     * empty; "unknown" is the last resort.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        String processName = null;
        // A null list from getRunningAppProcesses counts as no match, so the cmdline source is
        // tried next.
        for (int i = 0; processInfoList != null && i < processInfoList.size(); i++) {
            ActivityManager.RunningAppProcessInfo info = processInfoList.get(i);
            if (info != null && info.pid == pid) {
                processName = info.processName;
                break;
            }
        }

        if (TextUtils.isEmpty(processName)) {
            BufferedReader cmdlineReader = null;
            try {
                // ISO-8859-1 maps every byte to one char, so decoding cannot fail on odd bytes.
                cmdlineReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/cmdline"), "iso-8859-1"));
                // readLine stops only at a line break, so any NUL-separated arguments in cmdline
                // stay inside the returned string.
                processName = cmdlineReader.readLine();
            } catch (Throwable ignored) {
                // ignored
            } finally {
                IoUtils.safeClose(cmdlineReader);
            }
        }

        if (TextUtils.isEmpty(processName)) {
            ApplicationInfo app = context.getApplicationInfo();
            if (app != null) {
                // An empty declared processName falls back to the package name; a null
                // ApplicationInfo leaves the name empty for the last step.
                processName = TextUtils.isEmpty(app.processName) ? context.getPackageName() : app.processName;
            }
        }

        // The nested check has the same effect as TextUtils.isEmpty(processName): null and empty
        // both end as "unknown".
        if (TextUtils.isEmpty(TextUtils.isEmpty(processName) ? "" : processName)) {
            processName = "unknown";
        }

        return processName;
    }
}
