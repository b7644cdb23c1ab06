// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): backed by android.webkit.WebView through the tree's own adapters (internal/android WebViewClientAdapter, SystemWebSettingsAdapter); no U4 core.
package com.uc.webview.export;

/** The answer to a page's alert/confirm, handed on to the system JsResult it wraps. */
public class JsResult {
    private final android.webkit.JsResult mResult;

    public JsResult(android.webkit.JsResult result) {
        mResult = result;
    }

    public final void cancel() {
        mResult.cancel();
    }

    public final void confirm() {
        mResult.confirm();
    }
}
