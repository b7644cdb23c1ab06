// Stand-in for the UC WebView SDK's public API (com.uc.webview.export / com.uc.webview.browser, not served): backed by android.webkit.WebView through the tree's own adapters; no U4 core.
package com.uc.webview.browser.interfaces;

import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCExtension;

public class BrowserExtension extends UCExtension {
    /** A snapshot request the app can cancel before its bitmap is handed over. */
    public interface SnapshotRequestResult {
        boolean requestCanceled();
    }

    private final WebView mView;

    public BrowserExtension(WebView webView) {
        super(webView);
        mView = webView;
    }

    /** Mobile pages unless the view's user agent is a desktop one (no "Mobile" token). */
    public boolean isMobileType() {
        String ua = mView.getSettings().getUserAgentString();
        return ua == null || ua.contains("Mobile");
    }
}
