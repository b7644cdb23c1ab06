// Stand-in for the UC WebView SDK's internals (com.uc.webview.export.internal, not served; the tree holds the SDK's setup, klog and core factory): the SDK's setup state: the loader of the core's classes (this one: the core's glue is built in), the core type and whether
// setup failed.
package com.uc.webview.export.internal;

public final class SetupState {
    public static volatile ClassLoader coreClassLoader = SetupState.class.getClassLoader();
    private static volatile int coreType = 2;
    private static volatile boolean initFailed;

    private SetupState() {
    }

    public static boolean hasInitFailed() {
        return initFailed;
    }

    public static void setInitFailed(boolean failed) {
        initFailed = failed;
    }

    public static int getCoreType() {
        return coreType;
    }

    public static void setCoreType(int type) {
        coreType = type;
    }
}
