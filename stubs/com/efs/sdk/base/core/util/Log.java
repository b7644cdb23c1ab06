// Stand-in for the EFS crash/performance reporting SDK (not served): records are kept in memory and logged; nothing is uploaded.
package com.efs.sdk.base.core.util;

/** The SDK's logger, over android.util.Log. */
public final class Log {
    private Log() {
    }

    public static void e(String tag, Throwable throwable) {
        android.util.Log.e(tag, "", throwable);
    }

    public static void e(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
