package com.uc.platform.webcontainer2;

import com.uc.base.jssdk.JSApiManager;
import com.uc.base.jssdk.JsSdkManager;
import com.uc.nezha.plugin.js.WebJsBridge;

/**
 * 重新设置JsApiManager
 */
public class WindowJsApiPlugin extends WebJsBridge {

    @Override
    public final JSApiManager getJsApiManager() {
        // windowId comes from the per-plugin config that WebViewContainer sets; without an Integer
        // value, the manager not bound to a window is used.
        if (config != null && config.get("windowId") instanceof Integer) {
            int windowId = (Integer) config.get("windowId");
            new StringBuilder("getJsApiManager: ").append(windowId);
            return JsSdkManager.getInstance().getJsApiManager(webView, windowId);
        }
        return JsSdkManager.getInstance().getJsApiManager(webView);
    }

}
