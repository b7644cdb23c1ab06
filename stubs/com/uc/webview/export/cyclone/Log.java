// Stand-in for the UC WebView SDK's cyclone utilities (com.uc.webview.export.cyclone, not served): the SDK's log, written to android.util.Log.
package com.uc.webview.export.cyclone;

public class Log {
    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        android.util.Log.d(tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    /** A release-build info line (kept in release logs too). */
    public static void rInfo(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void println(int level, String tag, String msg, Throwable tr) {
        android.util.Log.println(level, tag, tr == null ? msg : msg + '\n' + android.util.Log.getStackTraceString(tr));
    }
}
