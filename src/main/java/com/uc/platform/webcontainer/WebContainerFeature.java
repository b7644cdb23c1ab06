package com.uc.platform.webcontainer;

import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.feature.jsapi.WebViewEventFeature;
import com.uc.nezha.plugin.jsbridge.JsBridgePlugin;
import com.uc.nezha.plugin.jsbridge.WebJsBridge;
import com.uc.platform.webcontainer2.WindowJsApiPlugin;
import com.uc.platform.webcontainer.plugins.JsonEscapePlugin;

/**
 * Adds a JSON-escaping bridge plugin to a web view. It prefers the view's WebJsBridge, falls back
 * to its WindowJsApiPlugin, and does nothing when neither is loaded.
 */
public class WebContainerFeature extends WebViewEventFeature {

    @Override
    public final JsBridgePlugin createPlugin() {
        return new JsonEscapePlugin();
    }

    @Override
    public final void onAfterLoadPlugin(NezhaWebView webView) {
        WebJsBridge bridge = webView.getPlugin(WebJsBridge.class);
        if (bridge == null) {
            // fall back to the window js api plugin
            bridge = webView.getPlugin(WindowJsApiPlugin.class);
        }
        if (bridge == null) {
            return;
        }
        // A new JsonEscapePlugin is bound here, not the instance returned by createPlugin.
        bridge.bindPlugin(new JsonEscapePlugin());
    }
}
