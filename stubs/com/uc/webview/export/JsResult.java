// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): backed by android.webkit.WebView through the tree's own adapters (internal/android WebViewClientAdapter, SystemWebSettingsAdapter); no U4 core.
package com.uc.webview.export;

/** The answer to a page's alert/confirm (the core glue's JsResultAdapter and the system one implement it). */
public interface JsResult {
    void cancel();

    void confirm();
}
