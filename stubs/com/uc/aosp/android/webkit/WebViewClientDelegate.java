package com.uc.aosp.android.webkit;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;

/**
 * Stands in for the UC web core's WebViewClientDelegate (the core's WebViewClient, called by the native web core, a
 * host that is not here): the page callbacks a web view's client receives; by default each lets the core go on.
 */
public abstract class WebViewClientDelegate {
    public boolean shouldOverrideUrlLoading(RequestData request) { return false; }

    public void onPageStarted(WebViewHost webView, String url, Bitmap favicon) {}

    public void onPageFinished(String url) {}

    public void onLoadResource(String url) {}

    public WebResourceResponse shouldInterceptRequest(RequestData request) { return null; }

    public void onReceivedError(RequestData request, MessageInfo error) {}

    public void onReceivedHttpError(RequestData request, WebResourceResponse response) {}

    public void onFormResubmission(Message dontResend, Message resend) { dontResend.sendToTarget(); }

    public void doUpdateVisitedHistory(String url, boolean isReload) {}

    public void onReceivedSslError(UiHandler handler, SslError error) {}

    public void onReceivedHttpAuthRequest(WebEventHandler handler, String host, String realm) {}

    public boolean shouldOverrideKeyEvent(KeyEvent event) { return false; }

    public void onUnhandledKeyEvent(WebViewHost webView, KeyEvent event) {}

    public void onScaleChanged(float oldScale, float newScale) {}

    public void onReceivedLoginRequest(String realm, String account, String args) {}

    public boolean onRenderProcessGone(StateHolder detail) { return false; }

    public void onPageCommitVisible(String url) {}
}
