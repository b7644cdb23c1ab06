// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): backed by android.webkit.WebView through the tree's own adapters (internal/android WebViewClientAdapter, SystemWebSettingsAdapter); no U4 core.
package com.uc.webview.export;

public class HttpAuthHandler {
    public boolean useHttpAuthUsernamePassword() {
        return false;
    }

    public void cancel() {
    }

    public void proceed(String username, String password) {
    }
}
