package com.uc.aosp.android.webkit;

import android.content.Context;

/**
 * Stands in for the UC web core's WebViewHost (the core's android.webkit.WebView: the view that holds a
 * WebViewProvider; native web core, a host that is not here). A system WebView holding its provider (so the SDK's
 * getCoreView can hand it out); no core renders into it.
 */
public class WebViewHost extends android.webkit.WebView {
    /** The core's web view delegate. */
    public WebViewProvider provider;

    public WebViewHost(Context context) {
        super(context);
    }

    /** Readies the host before a provider wrapper is made; nothing to ready without a core. */
    public void prepare() {
    }

    /** Asks the host to re-read its fonts; nothing is cached here. */
    public void refreshFonts() {
    }

    public interface FocusNodeCallback {
    }

    public interface FindListener {
    }

    public interface FindCallback {
    }

    /** Receives the web view an app chose for a new window. */
    public interface WebViewCallback {
        void setWebView(WebViewHost webView);
    }

    public abstract static class VisualStateCallback {
    }

    /** A hit test's type and extra (WebView.HitTestResult). */
    public static class HitTestResult {
        public int type;
        public String extra;
    }

    /** The core's hit test data. */
    public static class HitTestData {
    }
}
