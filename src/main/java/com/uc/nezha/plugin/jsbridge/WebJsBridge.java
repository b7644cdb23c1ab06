/*
 * Connects a JsBridgePlugin to this plugin's web view. bindPlugin wraps the plugin in a
 * PluginJsInterface, obtains a JSApiManager for it, exposes the plugin's Java object, installs the
 * manager's bridge script and forwards script commands from the web view to that manager.
 * sendEvent and getId act only after bindPlugin; before it they do nothing or return -1.
 */
package com.uc.nezha.plugin.jsbridge;

import android.text.TextUtils;

import com.uc.base.jssdk.JSApiManager;
import com.uc.base.jssdk.JsSdkManager;
import com.uc.nezha.NezhaCore;
import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.base.listener.WebViewCallbackListener;
import com.uc.nezha.plugin.Plugin;

import org.json.JSONObject;

public class WebJsBridge extends Plugin {
    protected JSApiManager mJsApiManager;
    protected JsBridgePlugin plugin;
    protected PluginJsInterface jsInterface;

    public WebJsBridge() {
        super();
    }

    public final void bindPlugin(JsBridgePlugin plugin) {
        NezhaWebView webView = this.getWebView();
        this.plugin = plugin;
        // Must be assigned before createJsApiManager, whose default passes this field to
        // JsSdkManager; reversing the two would hand it null.
        this.jsInterface = new PluginJsInterface(webView, plugin);
        this.mJsApiManager = this.createJsApiManager();
        Object jsInterface = plugin.createJsInterface(this.mJsApiManager);
        String jsObjectName = plugin.getJsObjectName();
        // A null or empty object name skips registration, so the object is created but never
        // exposed.
        if (!TextUtils.isEmpty(jsObjectName)) {
            this.jsInterface.addJavascriptInterface(jsInterface, jsObjectName);
        }

        String jsBridge = this.mJsApiManager.getJsBridge();
        this.setJsBridge(jsBridge);
        WebViewCallbackListener webViewCallbackListener = NezhaCore.getService(WebViewCallbackListener.class);
        webViewCallbackListener.getListener(webView, new WebViewCallbackListener.WebViewCallback() {
            @Override
            public String onJsCommand(String scheme, String webUrl, String[] args) {
                // The manager's reply becomes the callback's return value.
                return mJsApiManager.onJsCommand(scheme, webUrl, args);
            }
        });
    }
    protected JSApiManager createJsApiManager() {
        return JsSdkManager.getInstance().getJsApiManager(this.jsInterface);
    }

    public final void sendEvent(String eventName, JSONObject data) {
        if (this.jsInterface != null) {
            this.jsInterface.sendEvent(eventName, data);
        }

    }

    /**
     * Uses the interface's hash as an identifier; -1 means no plugin is bound yet.
     */
    public final int getId() {
        return this.jsInterface != null ? this.jsInterface.hashCode() : -1;
    }

    @Override
    public final void onAttach() {

    }

    @Override
    public final String[] getEventNames() {
        return null;
    }

    @Override
    public final void onDetach() {

    }


}
