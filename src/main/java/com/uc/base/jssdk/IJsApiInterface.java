package com.uc.base.jssdk;

import com.uc.webview.browser.interfaces.BrowserClient;

import org.json.JSONObject;

/**
 * The web view side of the JS bridge: how the bridge object is exposed to the page and how answers
 * and events are sent back to it.
 */
public interface IJsApiInterface {
    void setCustomBrowserClient(BrowserClient client);

    void addJavascriptInterface(Object obj, String name);

    void injectJsSdkBridge(String js);

    void sendEvent(String eventName, JSONObject data);

    /**
     * JSApiManager calls this only for calls not in polling mode. The mode is passed through
     * unchanged.
     */
    void sendCallback(String callbackId, int status, String result, int mode);

    void sendCallback(String script);

    /**
     * Read once per call and given to both the handler's checkAuth and its execute.
     */
    String getCallerUrl();
}
