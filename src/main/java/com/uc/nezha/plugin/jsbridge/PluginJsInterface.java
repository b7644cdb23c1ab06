/*
 * Adapts a NezhaWebView to the JS SDK bridge interface. Events and callbacks become JavaScript
 * strings, built from the plugin's event template, object name and callback name, and are run
 * through loadJavascript. Interface registration and the caller URL go straight to the web view.
 * The custom client and bridge-injection hooks do nothing.
 */
package com.uc.nezha.plugin.jsbridge;

import android.text.TextUtils;

import com.uc.base.jssdk.IJsApiInterface;
import com.uc.nezha.adapter.NezhaWebView;
import com.uc.webview.browser.interfaces.BrowserClient;

import org.json.JSONObject;

public final class PluginJsInterface implements IJsApiInterface {
    private NezhaWebView webView;
    private JsBridgePlugin mPlugin;

    PluginJsInterface(NezhaWebView webView, JsBridgePlugin plugin) {
        this.webView = webView;
        this.mPlugin = plugin;
    }

    @Override
    public final void setCustomBrowserClient(BrowserClient client) {

    }

    @Override
    public final void addJavascriptInterface(Object obj, String name) {
        webView.addJavascriptInterface(obj, name);
    }

    @Override
    public final void injectJsSdkBridge(String js) {

    }

    @Override
    public final void sendEvent(String eventName, JSONObject data) {
        // The plugin's event script is a format template that takes the event name, then the data
        // as JSON text; null data becomes an empty string.
        String event = String.format(mPlugin.getEventScript(), eventName, data == null ? "" : data.toString());
        if (!TextUtils.isEmpty(event)) {
            webView.loadJavascript(event);
        }
    }

    @Override
    public final void sendCallback(String callbackId, int status, String result, int extra) {
        // The result is always URL-encoded, after prepareResult when the plugin asks for it;
        // callbackId "7" with status 1 gives javascript:<object>.<callback>('7',1,'<encoded
        // result>');.
        String isUrlEncoded = "javascript:" + mPlugin.getJsObjectName() + "." + mPlugin.getCallbackName() + "('" + callbackId + "'," + status +
                ",'" + JsBridgeUtils.urlEncode(mPlugin.isUrlEncoded() ? JsBridgeUtils.prepareResult(result) : result) + "');";
        webView.loadJavascript(isUrlEncoded);
    }

    @Override
    public final void sendCallback(String script) {
        // TextUtils.isEmpty is true for null too, so null and empty scripts are both skipped.
        if (!TextUtils.isEmpty(script)) {
            webView.loadJavascript(script);
        }
    }

    @Override
    public final String getCallerUrl() {
        return webView.getUrl();
    }
}
