/*
 * Supplies the bridge's JS API manager: when the plugin params hold an Integer windowId, the
 * manager is obtained for that window, and otherwise it is obtained without a window id.
 */
package com.uc.platform.webcontainer2;

import com.uc.base.jssdk.JSApiManager;
import com.uc.base.jssdk.JsSdkManager;
import com.uc.nezha.plugin.jsbridge.WebJsBridge;

/**
 * 重新设置JsApiManager
 */
public class WindowJsApiPlugin extends WebJsBridge {

    @Override
    public final JSApiManager createJsApiManager() {
        if (params != null && params.get("windowId") instanceof Integer) {
            int windowId = (Integer) params.get("windowId");
            new StringBuilder("getJsApiManager: ").append(windowId);
            return JsSdkManager.getInstance().getJsApiManager(jsInterface, windowId);
        }
        return JsSdkManager.getInstance().getJsApiManager(jsInterface);
    }

}
