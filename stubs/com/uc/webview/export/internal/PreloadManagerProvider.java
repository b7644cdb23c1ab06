// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): backed by android.webkit.WebView through the tree's own adapters (internal/android WebViewClientAdapter, SystemWebSettingsAdapter); no U4 core.
package com.uc.webview.export.internal;

import com.uc.webview.export.internal.interfaces.IPreloadManager;

/** Holds the core's preload manager; the system web view has none unless one is set. */
public final class PreloadManagerProvider {
    private static IPreloadManager sPreloadManager;

    public static IPreloadManager getPreloadManager() {
        return sPreloadManager;
    }

    public static void setPreloadManager(IPreloadManager manager) {
        sPreloadManager = manager;
    }
}
