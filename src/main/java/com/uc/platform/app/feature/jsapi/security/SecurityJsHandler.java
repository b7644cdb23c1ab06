/*
 * Dispatches four security JS APIs by exact name to the platform security calls, fills one JSON
 * result object and reports it through the callback. "data" is read once up front and checked per
 * API, because security.miniwua requires "api" instead and lets data be empty. Any exception from
 * a security call or from writing JSON becomes UNKNOWN_ERROR with its message. Every path returns
 * an empty string.
 */
package com.uc.platform.app.feature.jsapi.security;

import android.text.TextUtils;
import android.util.Base64;

import com.uc.base.jssdk.IJsSDKCallback;
import com.uc.base.jssdk.JSApiResult;
import com.uc.base.jssdk.JsSdkManager;
import com.uc.base.jssdk.handler.IJsSdkHandler;
import com.uc.platform.base.PlatformInnerAPI;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/**
 * Security JS APIs over the platform's security guard service (PlatformInnerAPI):
 * security.encrypt (base64 of the encrypted "data"), security.sign (signature of "data"),
 * security.miniwua (the security factors for "api"), spam.sign (AVMP signature of "data").
 * A missing "data"/"api" is an invalid parameter; a failing service an unknown error.
 */
public final class SecurityJsHandler implements IJsSdkHandler {
    private static final String API_ENCRYPT = "security.encrypt";
    private static final String API_SIGN = "security.sign";
    private static final String API_MINIWUA = "security.miniwua";
    private static final String API_SPAM_SIGN = "spam.sign";

    @Override
    public final String execute(String apiName, JSONObject params, int fromWindowID, String pagePackage, IJsSDKCallback callback) {
        // optString turns a missing key into an empty string, so the isEmpty checks for each API
        // catch both an absent key and an empty value.
        String data = params.optString("data");
        JSONObject result = new JSONObject();
        try {
            if (API_ENCRYPT.equals(apiName)) {
                if (TextUtils.isEmpty(data)) {
                    callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, "data is empty"));
                    return "";
                }
                // The UTF-8 bytes are encrypted, and the result is Base64 encoded without line
                // breaks so that it fits in one JSON string.
                byte[] encrypted = PlatformInnerAPI.encrypt(data.getBytes(StandardCharsets.UTF_8));
                result.put("data", Base64.encodeToString(encrypted, Base64.NO_WRAP));
            } else if (API_SIGN.equals(apiName)) {
                if (TextUtils.isEmpty(data)) {
                    callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, "data is empty"));
                    return "";
                }
                result.put("sign", PlatformInnerAPI.sign(data));
            } else if (API_MINIWUA.equals(apiName)) {
                String api = params.optString("api");
                if (TextUtils.isEmpty(api)) {
                    callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, "api is empty"));
                    return "";
                }
                // data and appKey may be empty here. A null factor map leaves the result an empty
                // object, which is still reported as OK.
                Map<String, String> factors = PlatformInnerAPI.miniWUA(api, data, params.optString("appKey"));
                if (factors != null) {
                    for (Map.Entry<String, String> entry : factors.entrySet()) {
                        // Each factor becomes a top-level key of the result. For example, factors
                        // {x: 1} give {"x":"1"}.
                        result.put(entry.getKey(), entry.getValue());
                    }
                }
            } else if (API_SPAM_SIGN.equals(apiName)) {
                if (TextUtils.isEmpty(data)) {
                    callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, "data is empty"));
                    return "";
                }
                // AVMP signing also takes the optional appKey, which is an empty string when
                // absent.
                result.put("sign", PlatformInnerAPI.avmpSign(data, params.optString("appKey")));
            } else {
                callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.INVALID_METHOD, apiName));
                return "";
            }
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null" instead of
            // passing null on.
            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, String.valueOf(e.getMessage())));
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
        return false;
    }
}
