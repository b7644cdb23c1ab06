// Stand-in for the UC WebView SDK's public API (com.uc.webview.export / com.uc.webview.browser, not served): backed by android.webkit.WebView through the tree's own adapters; no U4 core.
package com.uc.webview.browser.interfaces;

public enum ResourceLocation {
    NETWORK, CACHE, PRELOAD
}
