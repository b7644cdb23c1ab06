// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): backed by android.webkit.WebView through the tree's own adapters (internal/android WebViewClientAdapter, SystemWebSettingsAdapter); no U4 core.
package com.uc.webview.export.extension;

/** The SDK's per-view UC settings: the pre-cache scope the client adapter reads, and whether main-frame script calls expose their stack. */
public class UCSettings {
    private String mPreCacheScope;
    private boolean mExposeMainFrameCallingStack;

    public void setExposeMainFrameCallingStack(boolean expose) {
        mExposeMainFrameCallingStack = expose;
    }

    public String getPreCacheScope() {
        return mPreCacheScope;
    }

    public void setPreCacheScope(String scope) {
        mPreCacheScope = scope;
    }
}
