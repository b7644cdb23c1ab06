package com.uc.base.jssdk.handler;

import com.uc.base.jssdk.IJsSDKCallback;

import org.json.JSONObject;

/**
 * Handles the JS API names it was registered for (JsSdkManager.registeJsSdkHandler). execute answers
 * through the callback; its return value is handed back to the page at once.
 */
public interface IJsSdkHandler {
    /**
     * JSApiManager passes the caller's url as pagePackage.
     */
    String execute(String apiName, JSONObject params, int fromWindowID, String pagePackage, IJsSDKCallback callback);

    /**
     * JSApiManager passes the method, the page url and the raw args string, in that order.
     */
    boolean checkAuth(String apiName, String originUrl, String token);

    /**
     * Consulted only when an IJsApiExecute is set; otherwise the handler runs on the caller's
     * thread.
     */
    boolean shouldInvokeInMainThread(String apiName);
}
