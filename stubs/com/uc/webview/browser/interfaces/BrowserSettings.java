// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): the type the core glue (com/uc/sdk_glue) implements; no U4 core.
package com.uc.webview.browser.interfaces;

/** A web view's browser-only settings (the SDK's UC settings), which the core implements. */
public abstract class BrowserSettings {
    public abstract void setExportWebViewHashCode(int hashCode);

    public abstract void setKeywordHyperlinkEnabled(boolean enabled);

    public abstract boolean getKeywordHyperlinkEnabled();

    public abstract Object invoke(int what, Object[] args);
}
