// Stand-in for the UC WebView SDK's internals (com.uc.webview.export.internal, not served; the tree holds the SDK's setup, klog and core factory): the SDK's log of the core's klog lines: lines go to the SDK's cyclone Log under the core's tag.
package com.uc.webview.export.internal.utility;

import com.uc.webview.export.cyclone.Log;

public final class CoreLogger {
    public static final class InstanceHolder {
        public static final CoreLogger INSTANCE = new CoreLogger();
    }

    private CoreLogger() {
    }

    public void printCore(int code, String tag, String message, Throwable t) {
        Log.println(android.util.Log.INFO, tag, "[" + code + "] " + message, t);
    }
}
