/*
 * Gives each login method a lowercase type string and turns such a string back into a constant.
 */
package com.uc.account.sdk.core.protocol;

import android.text.TextUtils;

/**
 * @描述 登录类型
 */
public enum LoginType {
    SMS("sms"),//短信登录

    THIRDPARTY("thirdparty"),//第三方帐号登录

    USERNAME_PASSWORD("username_password"),//账号密码登录

    MOBILE_AUTH("mobile_auth");//手机号认证登录

    private String typeName;

    LoginType(String typeName) {
        this.typeName = typeName;
    }

    public final String getLoginType() {
        return typeName;
    }

    /**
     * 将字符串转换为登录类型
     */
    public static LoginType fromString(String type) {
        // A null or empty input returns null at once. Otherwise the match ignores case, so "SMS"
        // and "sms" both give SMS, and a string with no match also returns null.
        if (!TextUtils.isEmpty(type)) {
            for (LoginType loginType : LoginType.values()) {
                if (type.equalsIgnoreCase(loginType.getLoginType())) {
                    return loginType;
                }
            }
        }

        return null;
    }

    @Override
    public final String toString() {
        return "LoginType{" +
                "mLoginType='" + typeName +
                "'}";
    }
}
