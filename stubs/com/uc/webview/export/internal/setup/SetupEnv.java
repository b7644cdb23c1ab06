// Stand-in for the UC WebView SDK's internals (com.uc.webview.export.internal, not served; the tree holds the SDK's setup, klog and core factory): the setup's environment: the app context, whether the core's features are enabled, the shared
// instance the preload provider keeps, and whether a core already loaded may be reused.
package com.uc.webview.export.internal.setup;

import android.content.Context;

public final class SetupEnv {
    public static volatile Context context;
    public static volatile Boolean enabled = Boolean.TRUE;
    private static final Object SHARED = new Object();
    private static volatile boolean reuseLoadedCore = true;

    private SetupEnv() {
    }

    public static Object getSharedInstance() {
        return SHARED;
    }

    public static boolean canReuseLoadedCore() {
        return reuseLoadedCore;
    }
}
