// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): backed by android.webkit.WebView through the tree's own adapters (internal/android WebViewClientAdapter, SystemWebSettingsAdapter); no U4 core.
package com.uc.webview.export.internal.android;

final class SystemSslErrorHandler extends com.uc.webview.export.SslErrorHandler {
    private final android.webkit.SslErrorHandler handler;

    SystemSslErrorHandler(android.webkit.SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void proceed() {
        handler.proceed();
    }

    @Override
    public void cancel() {
        handler.cancel();
    }
}
