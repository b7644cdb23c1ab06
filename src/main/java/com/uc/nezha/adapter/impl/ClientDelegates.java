package com.uc.nezha.adapter.impl;

import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.base.slot.Slot1;
import com.uc.nezha.base.slot.Slot8;
import com.uc.nezha.base.slot.UiEventHandler;
import com.uc.nezha.base.slot.WebEventHandler;
import com.uc.webview.browser.interfaces.BrowserClient;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebViewClient;

/**
 * Holds the wrapped clients and the interceptors that the forwarding clients consult
 * before passing an event on.
 */
public final class ClientDelegates {

    /**
     * The adapter must be non-null, because every forwarding client reads its destroyed flag
     * before it handles any event.
     */
    ClientDelegates(NezhaWebView adapter) {
        this.adapter = adapter;
    }

    /**
     * A null client or interceptor just skips that stage. The null initializers run before the
     * constructor body, so the adapter keeps the constructor's value.
     */
    WebViewClient                webViewClient                = null;
    WebChromeClient              webChromeClient              = null;
    BrowserClient                browserClient                = null;
    NezhaWebView                 adapter                      = null;
    Slot1                        webViewClientInterceptor     = null;
    WebEventHandler              webChromeClientInterceptor   = null;
    UiEventHandler               browserClientInterceptor     = null;
    Slot8                        urlLoadingInterceptor        = null;

    /**
     * Puts the forwarding clients on the core web view; each reads this holder on every event.
     */
    final void attach(NezhaCoreWebView webView) {
        if (webView == null) {
            return;
        }
        webView.setNezhaWebViewClient(new ClientDelegates$1(this));
        webView.setNezhaWebChromeClient(new ClientDelegates$2(this));
        webView.getNezhaUCExtension().setClient(new ClientDelegates$3(this));
    }
}
