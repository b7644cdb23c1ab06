/*
 * Forwards each call to android.util.Log with the same tag; each message passes through
 * String.valueOf, so a null message is logged as the text "null" rather than handed on as null.
 */
package com.uc.util.base.log;

import android.util.Log;

/**
 * Tagged logging of the util layer over android.util.Log.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }
}
