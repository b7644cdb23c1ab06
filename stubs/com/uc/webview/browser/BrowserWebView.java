// Stand-in for the UC WebView SDK's public API (com.uc.webview.export / com.uc.webview.browser, not served): backed by android.webkit.WebView through the tree's own adapters; no U4 core.
package com.uc.webview.browser;

import android.content.Context;

import com.uc.webview.browser.interfaces.BrowserExtension;
import com.uc.webview.export.WebView;

/** The SDK's browser web view: the export WebView with the browser extension. */
public class BrowserWebView extends WebView {
    private BrowserExtension mBrowserExtension;

    public BrowserWebView(Context context) {
        super(context);
    }

    public BrowserWebView(Context context, int coreType) {
        super(context, coreType);
    }

    @Override
    public BrowserExtension getUCExtension() {
        if (mBrowserExtension == null) {
            mBrowserExtension = new BrowserExtension(this);
        }
        return mBrowserExtension;
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }
}
