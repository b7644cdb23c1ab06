package com.uc.thirdparty.social.sdk.dd;

import android.content.Context;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.ThirdpartySDKConfig;
import com.uc.thirdparty.social.sdk.ThirdpartySocialSDK;

/**
 * Holds the DingTalk share API, made on first use from the DD config (as WechatApiHolder does for
 * WeChat). Without a DD config there is no API: getDDShareApi returns null and DingTalk counts as
 * not installed.
 */
public final class DDUtils {
    private static IDDShareApi sDDShareApi;

    private DDUtils() {
    }

    public static synchronized IDDShareApi getDDShareApi(Context context) {
        // Once made, the API is kept for the process and later context arguments are ignored.
        if (sDDShareApi == null) {
            ThirdpartySDKConfig ddConfig = ThirdpartySocialSDK.getConfig(ThirdpartyPlatform.DD);
            // Nothing is cached here, so a config set later is picked up on the next call.
            if (ddConfig == null) {
                return null;
            }
            // The application context keeps the cached API from holding an Activity; null falls
            // back to the SDK's Application.
            Context appContext = context != null ? context.getApplicationContext() : ThirdpartySocialSDK.getApplication();
            sDDShareApi = DDShareApiFactory.createDDShareApi(appContext, ddConfig.mAppId, true);
        }
        return sDDShareApi;
    }

    public static boolean isDDInstalled() {
        IDDShareApi api = getDDShareApi(null);
        return api != null && api.isDDAppInstalled();
    }

    public static boolean isDDSupportAPI() {
        IDDShareApi api = getDDShareApi(null);
        return api != null && api.isDDSupportAPI();
    }
}
