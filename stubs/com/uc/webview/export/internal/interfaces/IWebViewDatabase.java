// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): the type the core glue (com/uc/sdk_glue) implements; no U4 core.
package com.uc.webview.export.internal.interfaces;

/** The SDK's WebViewDatabase calls, which the core implements. */
public interface IWebViewDatabase {
    boolean hasUsernamePassword();

    void clearUsernamePassword();

    boolean hasHttpAuthUsernamePassword();

    void clearHttpAuthUsernamePassword();

    boolean hasFormData();

    void clearFormData();
}
