/*
 * Builds the Alipay share API on first use from the ALIPAY config and the application held by
 * ThirdpartySocialSDK, then reuses it. It answers whether the Alipay app is installed and supports
 * the API. ThirdpartySocialSDK.init must have run first.
 */
package com.uc.thirdparty.social.sdk.alipay;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.IAPApi;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.ThirdpartySDKConfig;
import com.uc.thirdparty.social.sdk.ThirdpartySocialSDK;

public final class AlipayApiHolder {
    /**
     * Alipay api
     */
    private static IAPApi sAlipayApi = null;
    /**
     * object lock
     */
    private static final Object sLock = new Object();

    public static boolean isAlipayAppSupported() {
        String.format("getDDShareApi, sAPAPI is NULL:%s", String.valueOf(sAlipayApi == null));
        // Without an ALIPAY config this method throws, whereas getAlipayApi checks for the config
        // first and returns null.
        if (sAlipayApi == null) {
            ThirdpartySDKConfig ddConfig = ThirdpartySocialSDK.getConfig(ThirdpartyPlatform.ALIPAY);
            if (ddConfig == null) {
                throw new RuntimeException("ThirdpartySDKConfig AP is NULL");
            }
            sAlipayApi = APAPIFactory.createZFBApi(ThirdpartySocialSDK.getApplication(), ddConfig.mAppId, false);
        }
        return sAlipayApi.isZFBSupportAPI();
    }

    /**
     * The API (created as isAlipayAppSupported does), or null without an ALIPAY config.
     */
    public static IAPApi getAlipayApi() {
        if (sAlipayApi == null && ThirdpartySocialSDK.getConfig(ThirdpartyPlatform.ALIPAY) != null) {
            isAlipayAppSupported();
        }
        return sAlipayApi;
    }

    public static boolean isAlipayInstalled() {
        IAPApi api = getAlipayApi();
        // A missing ALIPAY config yields false here instead of an exception.
        return api != null && api.isZFBAppInstalled();
    }
}
