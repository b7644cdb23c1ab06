// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): backed by android.webkit.WebView through the tree's own adapters (internal/android WebViewClientAdapter, SystemWebSettingsAdapter); no U4 core.
package com.uc.webview.export.extension;

import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;

import com.uc.webview.export.WebView;

/**
 * The SDK's extension of a web view. On the system web view: the inject provider's head script runs at each page
 * start (the system web view has no head injection), history URLs come from its back/forward list.
 */
public class UCExtension {
    public interface InjectJSProvider {
        String getJS(int jsType, String url);
    }

    public static final int INJECT_JS_HEAD = 1;

    private final WebView mWebView;
    private final UCSettings mSettings = new UCSettings();
    private InjectJSProvider mInjectJSProvider;
    private int mInjectJSTypes;

    public UCExtension(WebView webView) {
        mWebView = webView;
    }

    private UCClient mClient;

    public void setClient(UCClient client) {
        mClient = client;
    }

    public UCClient getClient() {
        return mClient;
    }

    public UCSettings getUCSettings() {
        return mSettings;
    }

    public void setInjectJSProvider(InjectJSProvider provider, int jsTypes) {
        mInjectJSProvider = provider;
        mInjectJSTypes = jsTypes;
    }

    public InjectJSProvider getInjectJSProvider() {
        return mInjectJSProvider;
    }

    /** Runs the provider's head script in the page now starting; the provider answers a script element, its text is run. */
    public void injectHeadJS(String url) {
        if (mInjectJSProvider == null || (mInjectJSTypes & INJECT_JS_HEAD) == 0) {
            return;
        }
        String html = mInjectJSProvider.getJS(INJECT_JS_HEAD, url);
        if (html == null) {
            return;
        }
        String js = html;
        int open = html.indexOf("<script");
        int close = html.lastIndexOf("</script>");
        if (open >= 0 && close > open) {
            js = html.substring(html.indexOf('>', open) + 1, close);
        }
        if (js.trim().length() > 0) {
            mWebView.evaluateJavascript(js, null);
        }
    }

    public void evaluateJavascriptInAllFrame(String script, ValueCallback<String> callback) {
        mWebView.evaluateJavascript(script, callback);
    }

    public String getBackUrl() {
        return historyUrl(-1);
    }

    public String getForwardUrl() {
        return historyUrl(1);
    }

    private String historyUrl(int offset) {
        WebBackForwardList list = mWebView.getCoreView().copyBackForwardList();
        int index = list.getCurrentIndex() + offset;
        if (index < 0 || index >= list.getSize()) {
            return null;
        }
        return list.getItemAtIndex(index).getUrl();
    }
}
