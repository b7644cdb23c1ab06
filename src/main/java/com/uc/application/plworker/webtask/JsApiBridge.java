package com.uc.application.plworker.webtask;

import android.text.TextUtils;

import com.uc.base.jssdk.IJsApiInterface;
import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.plugin.jsbridge.JsBridgePlugin;
import com.uc.webview.browser.interfaces.BrowserClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Implements the JS SDK bridge on top of a Nezha web view; script names come from the
 * JsBridgePlugin, so all JavaScript text sent to the page follows that config.
 */
public final class JsApiBridge implements IJsApiInterface {
    private JsBridgePlugin pluginInfo;
    private NezhaWebView webView;

    JsApiBridge(NezhaWebView nezhaWebView, JsBridgePlugin bridgeConfig) {
        this.webView = nezhaWebView;
        this.pluginInfo = bridgeConfig;
    }

    @Override // com.uc.base.jssdk.IJsApiInterface
    public final void addJavascriptInterface(Object obj, String str) {
        this.webView.addJavascriptInterface(obj, str);
    }

    @Override // com.uc.base.jssdk.IJsApiInterface
    public final String getCallerUrl() {
        return this.webView.getUrl();
    }

    @Override // com.uc.base.jssdk.IJsApiInterface
    public final void sendEvent(String str, JSONObject jSONObject) {
        // The event script format takes the event name and then the JSON payload text; a null
        // payload becomes an empty string rather than the text "null".
        String format = String.format(this.pluginInfo.getEventScript(), str, jSONObject == null ? "" : jSONObject.toString());
        // If the formatted script is empty, nothing is run in the page.
        if (TextUtils.isEmpty(format)) {
            return;
        }
        this.webView.evaluateJavascript(format, null);
    }

    @Override // com.uc.base.jssdk.IJsApiInterface
    public final void sendCallback(String str, int i, String str2, int i2) {
        // Builds a call of the form bridge.callback('id',status,'encoded'); the first string goes
        // into single quotes as it is.
        StringBuilder sb = new StringBuilder();
        sb.append(this.pluginInfo.getJsObjectName());
        sb.append(".");
        sb.append(this.pluginInfo.getCallbackName());
        sb.append("('");
        sb.append(str);
        sb.append("',");
        sb.append(i);
        sb.append(",'");
        try {
            // URLEncoder turns spaces into "+", so they are rewritten to "%20" for the page to
            // decode the value back with spaces.
            sb.append(URLEncoder.encode(str2, "UTF-8").replace("+", "%20"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sb.append("');");
        this.webView.evaluateJavascript(sb.toString(), null);
    }

    @Override // com.uc.base.jssdk.IJsApiInterface
    public final void sendCallback(String str) {
        // Runs a ready-made script; null or empty input is ignored.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        this.webView.evaluateJavascript(str, null);
    }

    @Override // com.uc.base.jssdk.IJsApiInterface
    public final void injectJsSdkBridge(String str) {
    }

    @Override // com.uc.base.jssdk.IJsApiInterface
    public final void setCustomBrowserClient(BrowserClient browserClient) {
    }
}
