// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): backed by android.webkit.WebView through the tree's own adapters (internal/android WebViewClientAdapter, SystemWebSettingsAdapter); no U4 core.
package com.uc.webview.export.internal;

import com.uc.webview.export.internal.interfaces.IPreloadManager;

/** Holds the core's preload manager; the system web view has none unless one is set. */
public final class PreloadManagerProvider {
    private static IPreloadManager sPreloadManager;

    /** The setup's shared instance (SetupEnv's), kept once the core's components are set up. */
    public static volatile Object sharedInstance;
    /** The setup's stat callback (CallbackSetupTask). */
    public static volatile android.webkit.ValueCallback callback;
    private static volatile int sCoreType = 2;

    public static void setCoreType(int type) {
        sCoreType = type;
    }

    public static int getCoreType() {
        return sCoreType;
    }

    public static IPreloadManager getPreloadManager() {
        return sPreloadManager;
    }

    public static void setPreloadManager(IPreloadManager manager) {
        sPreloadManager = manager;
    }

    /** The preload marker a core's library check records: in the app's SDK directory. */
    public static java.io.File getPreloadFile(android.content.Context context) {
        return new java.io.File(context.getDir("ucmsdk", android.content.Context.MODE_PRIVATE), "preload_so_verified");
    }

    /** Records that the core's libraries passed their check (the preload marker). */
    public static void onSoVerified(android.content.Context context) {
        try {
            getPreloadFile(context).createNewFile();
        } catch (java.io.IOException ignored) {
        }
    }
}
