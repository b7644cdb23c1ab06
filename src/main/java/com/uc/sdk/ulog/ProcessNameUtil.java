/*
 * Finds and caches the name of the current Android process. getProcessName returns the cached
 * value after the first lookup. The lookup first scans ActivityManager's running processes for an
 * entry whose pid matches this process. Only if none is found does it read the first bytes of
 * /proc/<pid>/cmdline. Any failure along the way yields an empty string.
 */
package com.uc.sdk.ulog;

import android.app.ActivityManager;
import android.content.Context;

import java.io.FileInputStream;
import java.util.List;

public final class ProcessNameUtil {

    /**
     * Set on the first getProcessName call; an empty result is non-null too, so a failed lookup is
     * cached and never retried.
     */
    private static String processName;

    public static String getProcessName(Context context) {
        if (processName != null) {
            return processName;
        }

        processName = getProcessNameInternal(context);
        return processName;
    }

    /**
     * Return android process name about current process.
     * <p>
     * The process name is looked up
     * 1. through ActivityManager.
     * 2. through the file path "/proc/#pid#/cmdline".
     *
     * @return android process name if success, empty otherwise.
     */
    private static String getProcessNameInternal(Context context) {
        int pid = android.os.Process.myPid();
        // Without a context or a positive pid neither lookup can run, so the result is empty, and
        // the caller then caches that.
        if (context == null || pid <= 0) {
            return "";
        }

        // get process name through ActivityManager first .
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            ActivityManager.RunningAppProcessInfo runningProcess = null;
            List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
            if (processInfoList != null) {
                // Exceptions while walking the list are swallowed so the /proc fallback below
                // still runs.
                try {
                    for (ActivityManager.RunningAppProcessInfo next : processInfoList) {
                        if (next.pid == pid) {
                            runningProcess = next;
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Ignore.
                }

            }

            if (runningProcess != null) {
                return runningProcess.processName;
            }
        }

        // get process name from /proc/#pid#/cmdline if failed.
        FileInputStream inputStream = null;
        try {
            final int bufferSize = 128;
            // Only one read of at most 128 bytes is done, so a longer process name is cut at 128
            // bytes.
            byte[] cmdline = new byte[bufferSize];

            // open file input stream.
            inputStream = new FileInputStream("/proc/" + pid + "/cmdline");

            // read process name.
            int cmdlineLength = inputStream.read(cmdline);
            if (cmdlineLength > 0) {
                for (int i = 0; i < cmdlineLength; i++) {
                    // cmdline holds NUL-separated arguments, so stopping at the first zero byte
                    // keeps only the name, and a negative (non-ASCII) byte also ends it; for
                    // example "com.example.app:push" followed by a zero gives length 20 and that
                    // string.
                    if (cmdline[i] > 127 || cmdline[i] <= 0) {
                        cmdlineLength = i;
                        break;
                    }
                }

                return new String(cmdline, 0, cmdlineLength);
            }

            return "";
        } catch (Exception e) {
            return "";
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    // Ignore.
                }
            }
        }
    }
}
