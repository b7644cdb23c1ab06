// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): backed by android.webkit.WebView through the tree's own adapters (internal/android WebViewClientAdapter, SystemWebSettingsAdapter); no U4 core.
package com.uc.webview.export.internal.android;

final class SystemHttpAuthHandler extends com.uc.webview.export.HttpAuthHandler {
    private final android.webkit.HttpAuthHandler handler;

    SystemHttpAuthHandler(android.webkit.HttpAuthHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean useHttpAuthUsernamePassword() {
        return handler.useHttpAuthUsernamePassword();
    }

    @Override
    public void cancel() {
        handler.cancel();
    }

    @Override
    public void proceed(String username, String password) {
        handler.proceed(username, password);
    }
}
