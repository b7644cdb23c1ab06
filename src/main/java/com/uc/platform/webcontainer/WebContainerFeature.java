package com.uc.platform.webcontainer;

import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.feature.jssdk.JsSdkFeature;
import com.uc.nezha.plugin.jsbridge.BridgePlugin;
import com.uc.nezha.plugin.jsbridge.WebJsBridge;
import com.uc.platform.webcontainer2.WindowJsApiPlugin;
import com.uc.platform.webcontainer.plugins.JsonEscapePlugin;

public class WebContainerFeature extends JsSdkFeature {

    @Override
    public final BridgePlugin createPlugin() {
        return new JsonEscapePlugin();
    }

    @Override
    public final void setupWebView(NezhaWebView webView) {
        WebJsBridge bridge = webView.getPlugin(WebJsBridge.class);
        if (bridge == null) {
            // fall back to the window js api plugin
            bridge = webView.getPlugin(WindowJsApiPlugin.class);
        }
        if (bridge == null) {
            return;
        }
        bridge.addPlugin(new JsonEscapePlugin());
    }
}
