// Stand-in for the UC WebView SDK's internals (com.uc.webview.export.internal, not served; the tree holds the SDK's setup, klog and core factory): the SDK's log, which the core's glue prints to (ISdkLog): lines go to the SDK's cyclone Log.
package com.uc.webview.export.internal.utility;

import com.uc.webview.export.cyclone.Log;
import com.uc.webview.export.internal.interfaces.ISdkLog;

public final class Logger2 implements ISdkLog {
    public static final class Holder {
        public static final Logger2 INSTANCE = new Logger2();
    }

    private Logger2() {
    }

    @Override
    public void printSdk(int level, String tag, String message, Throwable t) {
        Log.println(level, tag, message, t);
    }
}
