/*
 * Adapts a Nezha web view to the JS SDK interface. Native objects are exposed through the web
 * view. Events and callbacks become JavaScript text that the web view evaluates with no result
 * handler. The injection and custom-client hooks are left empty.
 */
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
    public final void addJavascriptInterface(Object object, String name) {
        this.webView.addJavascriptInterface(object, name);
    }

    @Override // com.uc.base.jssdk.IJsApiInterface
    public final String getCallerUrl() {
        return this.webView.getUrl();
    }

    @Override // com.uc.base.jssdk.IJsApiInterface
    public final void sendEvent(String event, JSONObject payload) {
        // The plugin's event script is a format template that takes the event name as the first
        // argument and the payload JSON as the second, with an empty string standing in for a null
        // payload.
        String script = String.format(this.pluginInfo.getEventScript(), event, payload == null ? "" : payload.toString());
        // Guards against a template that formats to an empty string, so nothing is evaluated in
        // that case.
        if (TextUtils.isEmpty(script)) {
            return;
        }
        this.webView.evaluateJavascript(script, null);
    }

    @Override // com.uc.base.jssdk.IJsApiInterface
    public final void sendCallback(String callbackId, int status, String result, int mode) {
        StringBuilder sb = new StringBuilder();
        sb.append(this.pluginInfo.getJsObjectName());
        sb.append(".");
        sb.append(this.pluginInfo.getCallbackName());
        sb.append("('");
        sb.append(callbackId);
        sb.append("',");
        sb.append(status);
        sb.append(",'");
        try {
            // URL-encoding percent-encodes quotes and backslashes, so the result cannot end the
            // single-quoted literal early. The encoder turns spaces into "+", which is then
            // rewritten as %20, while a literal "+" is already %2B and is not touched. If encoding
            // fails, the trace is printed and an empty string is emitted.
            sb.append(URLEncoder.encode(result, "UTF-8").replace("+", "%20"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sb.append("');");
        this.webView.evaluateJavascript(sb.toString(), null);
    }

    @Override // com.uc.base.jssdk.IJsApiInterface
    public final void sendCallback(String script) {
        if (TextUtils.isEmpty(script)) {
            return;
        }
        this.webView.evaluateJavascript(script, null);
    }

    @Override // com.uc.base.jssdk.IJsApiInterface
    public final void injectJsSdkBridge(String str) {
    }

    @Override // com.uc.base.jssdk.IJsApiInterface
    public final void setCustomBrowserClient(BrowserClient browserClient) {
    }
}
