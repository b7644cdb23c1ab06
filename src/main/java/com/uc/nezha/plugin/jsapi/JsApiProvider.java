package com.uc.nezha.plugin.jsapi;

import com.uc.nezha.plugin.jsbridge.JsBridgePlugin;

/**
 * A page's JS API: the bridge object and its callback and event scripts (JsBridgePlugin), and the
 * script injected into the page that calls it.
 */
public interface JsApiProvider extends JsBridgePlugin {
    /**
     * The script run in the page; it calls this plugin's bridge object.
     */
    String getInjectScript();
}
