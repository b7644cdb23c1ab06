// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): backed by android.webkit.WebView through the tree's own adapters (internal/android WebViewClientAdapter, SystemWebSettingsAdapter); no U4 core.
package com.uc.webview.export.internal.interfaces;

import com.uc.webview.export.WebResourceResponse;

/** The SDK's preload cache: resources kept ahead of time per scope and type. */
public interface IPreloadManager {
    WebResourceResponse getPreloadResource(String scope, String type, String url);
}
