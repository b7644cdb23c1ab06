/*
 * Answers device.getNetworkStatus from the JS bridge with a JSON object holding the current
 * network state's status code and enum name, delivered through the callback. execute returns an
 * empty string on every path.
 */
package com.uc.platform.app.feature.jsapi.network;

import com.uc.base.jssdk.IJsSDKCallback;
import com.uc.base.jssdk.JSApiResult;
import com.uc.base.jssdk.JsSdkManager;
import com.uc.base.jssdk.handler.IJsSdkHandler;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.util.NetworkType;
import com.uc.platform.framework.util.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * device.getNetworkStatus: answers the current network, as NetworkType's status code (-1 unknown,
 * 0 none, 1 wifi, 2..5 the cellular generation) and its name.
 */
public final class NetworkStatusJsHandler implements IJsSdkHandler {
    private static final String API_GET_NETWORK_STATUS = "device.getNetworkStatus";

    @Override
    public final String execute(String apiName, JSONObject params, int fromWindowID, String pagePackage, IJsSDKCallback callback) {
        // Only the exact API name is served, and any other name, null included, gets
        // INVALID_METHOD.
        if (!API_GET_NETWORK_STATUS.equals(apiName)) {
            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.INVALID_METHOD, apiName));
            return "";
        }
        NetworkType type = NetworkUtil.getNetworkState(AppContext.getInstance().mContext);
        JSONObject result = new JSONObject();
        try {
            result.put("status", type.getStatusCode());
            result.put("type", type.name());
        } catch (JSONException e) {
            // A JSONException is reported as UNKNOWN_ERROR with its message, and no partial result
            // is sent.
            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, e.getMessage()));
            return "";
        }
        callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, result.toString()));
        return "";
    }

    @Override
    public final boolean checkAuth(String apiName, String originUrl, String token) {
        return JsSdkManager.getInstance().checkAuth(apiName, originUrl, token);
    }

    @Override
    public final boolean shouldInvokeInMainThread(String apiName) {
        // false means the JS SDK need not switch to the main thread for this API.
        return false;
    }
}
