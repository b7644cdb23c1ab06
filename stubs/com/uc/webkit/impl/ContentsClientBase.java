/*
 * Stand-in for the UC web core's shared contents client (com.uc.webkit.impl, native web core's Java, a host that is not
 * here; Chromium's SharedWebViewContentsClientAdapter): the page client of one core web view. It keeps the view, the
 * framework UI config and the context it was made with, and the web view client the app set (until one is set, a client
 * that lets the core go on). b() is the teardown: the contents are gone and the client drops its callbacks (e).
 */
package com.uc.webkit.impl;

import android.content.Context;

import com.uc.aosp.android.webkit.WebViewClientDelegate;
import com.uc.aosp.android.webkit.WebViewHost;

import org.chromium.android_webview.ah;

public abstract class ContentsClientBase extends ah {
    private static final WebViewClientDelegate NULL_CLIENT = new WebViewClientDelegate() { };

    protected final WebViewHost webView;
    protected final WebViewUi.Config uiConfig;
    protected final Context context;
    protected WebViewClientDelegate webViewClient = NULL_CLIENT;

    ContentsClientBase(WebViewHost webView, WebViewUi.Config uiConfig, Context context) {
        this.webView = webView;
        this.uiConfig = uiConfig;
        this.context = context;
    }

    void setWebViewClient(WebViewClientDelegate client) {
        webViewClient = client != null ? client : NULL_CLIENT;
    }

    /** The contents of this client are destroyed. */
    public void b() {
        e = true;
    }
}
