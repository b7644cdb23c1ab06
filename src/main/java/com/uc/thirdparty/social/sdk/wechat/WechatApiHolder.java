/*
 * Creates the WeChat IWXAPI on first use from the WECHAT app id and the Application held by
 * ThirdpartySocialSDK. Every later call returns the same instance. WXEntryActivity and
 * isWechatInstalled both go through it.
 */
package com.uc.thirdparty.social.sdk.wechat;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.ThirdpartySDKConfig;
import com.uc.thirdparty.social.sdk.ThirdpartySocialSDK;

public final class WechatApiHolder {
    /**
     * iwxapi
     */
    private static IWXAPI sWxApi;

    public static IWXAPI getWxApi() {
        String.format("getWXAPI, sIWXAPI is NULL:%s", String.valueOf(sWxApi == null));
        if (sWxApi == null) {
            ThirdpartySDKConfig wechatConfig = ThirdpartySocialSDK.getConfig(ThirdpartyPlatform.WECHAT);
            // Throws when no WECHAT config was passed to init. Callers such as isWechatInstalled
            // therefore throw as well instead of returning false.
            if (wechatConfig == null) {
                throw new RuntimeException("ThirdpartySDKConfig Wechat is NULL");
            }
            sWxApi = WXAPIFactory.createWXAPI(ThirdpartySocialSDK.getApplication(), wechatConfig.mAppId, true);
        }
        return sWxApi;
    }

    public static boolean isWechatInstalled() {
        return getWxApi().isWXAppInstalled();
    }
}
