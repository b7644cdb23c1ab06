/*
 * Bridges the helper's TokenResultListener to a TokenCallback. A success response string is parsed
 * by fastjson into TokenRet and its token is handed on. A null parse result, any exception during
 * parsing or the callback, or a failure report all end in onTokenFailed with no details.
 */
package com.uc.account.sdk.auth.phone;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

/**
 * token回调
 */
public final class TokenResultAdapter implements TokenResultListener {
    final PhoneAuthManager manager;

    final TokenCallback callback;

    public TokenResultAdapter(PhoneAuthManager manager, TokenCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onTokenSuccess(String response) {
        try {
            TokenRet jsonResult = JSON.parseObject(response, TokenRet.class);
            if (jsonResult == null) {
                callback.onTokenFailed();
                return;
            }

            jsonResult.getVendorName();
            callback.onTokenReceived(jsonResult.getToken());
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
            callback.onTokenFailed();
        }

    }

    @Override
    public final void onTokenFailed(String response) {
        // The response text is dropped, because TokenCallback's failure method takes no argument.
        callback.onTokenFailed();
    }

}
