package com.uc.account.sdk.auth.phone;

/**
 *  获取token的回调
 */
public interface TokenCallback {
    /**
     * 获取token失败的回调
     */
    void onTokenFailed();

    /**
     * 获取token成功的回调
     * @param token token
     */
    void onTokenReceived(String token);
}
