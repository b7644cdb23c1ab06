/*
 * Lists the platforms the SDK works with, and gives most of them a lowercase name string in the
 * static initializer. fromPlatformName turns such a string back into a constant.
 * ThirdpartySocialSDK uses the constants as keys for per-platform configs.
 */
package com.uc.thirdparty.social.sdk;

import android.text.TextUtils;

public enum ThirdpartyPlatform {
    /**
     * 微信
     */
    WECHAT,
    QQ,
    /**
     * 支付宝授权登录
     */
    ALIPAY,
    DD,
    /**
     * 淘宝授权登录
     */
    TAOBAO,
    /**
     * 短信验证
     */
    SMS,
    /**
     * 用户名密码登录
     */
    USERNAME_PASSWORD,
    /**
     * 手机号码认证
     */
    MOBILE_AUTH;
    private String platformName;

    static {
        WECHAT.platformName = "wechat";
        QQ.platformName = "qq";
        ALIPAY.platformName = "alipay_account_through";
        TAOBAO.platformName = "taobao_account_through";
        SMS.platformName = "sms";
        USERNAME_PASSWORD.platformName = "username_password";
        MOBILE_AUTH.platformName = "mobile_auth";
    }

    public final String getThirdpartyName() {
        return this.platformName;
    }

    /**
     * Returns null for a null or empty string or when no name matches. For example, "WeChat" gives
     * WECHAT but "weixin" gives null. Only constants given a name in the static block can match.
     */
    public static ThirdpartyPlatform fromPlatformName(final String str) {
        if (!TextUtils.isEmpty(str)) {
            for (ThirdpartyPlatform each : values()) {
                if (str.equalsIgnoreCase(each.getThirdpartyName())) {
                    return each;
                }
            }
        }
        return null;
    }
}
