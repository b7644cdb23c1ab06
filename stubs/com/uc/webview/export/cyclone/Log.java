// Stand-in for the UC WebView SDK's cyclone utilities (com.uc.webview.export.cyclone, not served): the SDK's log, written to android.util.Log.
package com.uc.webview.export.cyclone;

public class Log {
    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, msg, tr);
    }
}
