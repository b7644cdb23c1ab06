package com.uc.application.plworker.container;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.uc.application.plworker.applayer.impl.PenetrateWebViewContainer;
import com.uc.base.jssdk.IJsApiInterface;
import com.uc.base.jssdk.JSApiManager;
import com.uc.base.jssdk.JsSdkManager;
import com.uc.webview.browser.interfaces.BrowserClient;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

import org.json.JSONObject;

/**
 * The web page of one app layer: a transparent web view whose page reaches the JS SDK (so its
 * applayer.* calls reach the layer's plugin); the bridge script is injected once each page has
 * loaded, and answers and events go back to the page as scripts.
 */
public final class LayerWebContainer implements WorkerContainer, IJsApiInterface {
    private final WebView webView;
    private final JSApiManager jsApiManager;
    private PenetrateWebViewContainer container;

    public LayerWebContainer(Context context) {
        webView = new WebView(context);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setJavaScriptEnabled(true);
        jsApiManager = JsSdkManager.getInstance().getJsApiManager(this);
        jsApiManager.addJavascriptInterface();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                jsApiManager.injectJsSdkBridge();
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void loadDataWithBaseUrl(String baseUrl, String data) {
        if (TextUtils.isEmpty(data)) {
            loadUrl(baseUrl);
            return;
        }
        webView.loadDataWithBaseURL(baseUrl, data, "text/html", "UTF-8", baseUrl);
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public void evaluateScript(String script, String evalJs) {
        if (!TextUtils.isEmpty(script)) {
            webView.evaluateJavascript(script, null);
        }
    }

    @Override
    public void fireEvent(String event, String data) {
        jsApiManager.sendEvent(event, null);
    }

    @Override
    public void attachContainer(PenetrateWebViewContainer parentWebFragment) {
        this.container = parentWebFragment;
    }

    @Override
    public void destroy() {
        container = null;
        webView.destroy();
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public void setCustomBrowserClient(BrowserClient client) {
    }

    @Override
    public void addJavascriptInterface(Object obj, String name) {
        webView.addJavascriptInterface(obj, name);
    }

    @Override
    public void injectJsSdkBridge(String js) {
        webView.evaluateJavascript(js, null);
    }

    @Override
    public void sendEvent(String eventName, JSONObject data) {
        webView.evaluateJavascript("document.dispatchEvent(new CustomEvent(" + JSONObject.quote(eventName)
                + ", {detail: " + (data == null ? "{}" : data.toString()) + "}));", null);
    }

    @Override
    public void sendCallback(String callbackId, int status, String result, int mode) {
        sendCallback("javascript:UCShellJava.sdkCallback('" + callbackId + "'," + status + ",'"
                + Uri.encode(result == null ? "" : result) + "');");
    }

    @Override
    public void sendCallback(String script) {
        if (!TextUtils.isEmpty(script)) {
            webView.loadUrl(script);
        }
    }

    @Override
    public String getCallerUrl() {
        return webView.getUrl();
    }
}
