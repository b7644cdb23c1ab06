// Stand-in for the UC WebView SDK's internals (com.uc.webview.export.internal, not served; the tree holds the SDK's setup, klog and core factory): a hook the embedder may set, called with its argument before each core web view is made.
package com.uc.webview.export.internal;

import java.lang.reflect.Method;

public final class WebViewCreateHook {
    public static volatile Object arg;

    public static final class Callback {
        public static volatile Method method;
    }
}
