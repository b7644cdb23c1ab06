// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): backed by android.webkit.WebView through the tree's own adapters (internal/android WebViewClientAdapter, SystemWebSettingsAdapter); no U4 core.
package com.uc.webview.export.extension;

/** The SDK's per-view UC settings: only the pre-cache scope the client adapter reads. */
public class UCSettings {
    private String mPreCacheScope;

    public String getPreCacheScope() {
        return mPreCacheScope;
    }

    public void setPreCacheScope(String scope) {
        mPreCacheScope = scope;
    }
}
