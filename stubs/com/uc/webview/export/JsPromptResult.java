// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): backed by android.webkit.WebView through the tree's own adapters (internal/android WebViewClientAdapter, SystemWebSettingsAdapter); no U4 core.
package com.uc.webview.export;

public class JsPromptResult extends JsResult {
    private final android.webkit.JsPromptResult mPromptResult;

    public JsPromptResult(android.webkit.JsPromptResult result) {
        super(result);
        mPromptResult = result;
    }

    public void confirm(String result) {
        mPromptResult.confirm(result);
    }
}
