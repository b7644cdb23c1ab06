/*
 * Names each account API call and gives it a wire method name and a version. AccountNetRequestTask
 * sends the name as the "method" param, and RequestParams.buildBody sends the version as "v". Both
 * values are set in the static block, which runs before the enum can be reached from outside, so
 * callers always see them filled in.
 */
package com.uc.account.sdk.core.protocol;

/**
 * cas 接口方法及版本信息
 */
public enum AccountRequestMethod {
    SEND_SMS_CODE_FOR_LOGIN,

    LOGIN_WITH_SMS_CODE,

    SEND_SMS_CODE_FOR_MOBILE_AUTH_AND_LOGIN,

    LOGIN_WITH_SMS_CODE_AND_TOKEN,

    LOGIN_WITH_THIRD_PARTY_TOKEN,

    GET_USER_BASIC_INFO_BY_SERVICE_TICKET,

    UPDATE_PROFILE_BY_SERVICE_TICKET,

    LOGOUT,

    LOGIN_WITH_USERNAME_AND_PASSWORD,

    GET_PROFILE_BY_SERVICE_TICKET,

    GET_MOBILE_AUTH_CONFIG,

    LOGIN_WITH_MOBILE_AUTH,
    ;

    /**
     * Holds the dotted name sent to the server. Most names use the cas prefix, and the profile
     * calls use account.
     */
    private String mMethodName;

    private String methodVersion;

    /**
     * 返回 method name
     */
    public final String getMethodName() {
        return mMethodName;
    }

    /**
     * 返回 method 版本号
     */
    public final String getMethodVersion() {
        return methodVersion;
    }

    static {
        // Any new constant needs both a name and a version here. Otherwise both stay null and
        // reach the request params as null.
        SEND_SMS_CODE_FOR_LOGIN.mMethodName = "cas.sendSmsCodeForLogin";
        SEND_SMS_CODE_FOR_LOGIN.methodVersion = "1.3";

        LOGIN_WITH_SMS_CODE.mMethodName = "cas.loginWithSmsCode";
        LOGIN_WITH_SMS_CODE.methodVersion = "1.3";

        SEND_SMS_CODE_FOR_MOBILE_AUTH_AND_LOGIN.mMethodName = "cas.sendSmsCodeForMobileAuthAndLogin";
        SEND_SMS_CODE_FOR_MOBILE_AUTH_AND_LOGIN.methodVersion = "1.3";

        LOGIN_WITH_SMS_CODE_AND_TOKEN.mMethodName = "cas.loginWithSmsCodeAndToken";
        LOGIN_WITH_SMS_CODE_AND_TOKEN.methodVersion = "1.3";

        LOGIN_WITH_THIRD_PARTY_TOKEN.mMethodName = "cas.loginWithThirdPartyToken";
        LOGIN_WITH_THIRD_PARTY_TOKEN.methodVersion = "1.3";

        GET_USER_BASIC_INFO_BY_SERVICE_TICKET.mMethodName = "cas.getUserBasicInfoByServiceTicket";
        GET_USER_BASIC_INFO_BY_SERVICE_TICKET.methodVersion = "1.2";

        UPDATE_PROFILE_BY_SERVICE_TICKET.mMethodName = "account.updateProfileByServiceTicket";
        UPDATE_PROFILE_BY_SERVICE_TICKET.methodVersion = "1.2";

        LOGOUT.mMethodName = "cas.logout";
        LOGOUT.methodVersion = "1.2";

        LOGIN_WITH_USERNAME_AND_PASSWORD.mMethodName = "cas.login";
        LOGIN_WITH_USERNAME_AND_PASSWORD.methodVersion = "1.3";

        GET_PROFILE_BY_SERVICE_TICKET.mMethodName = "account.getProfileByServiceTicket";
        GET_PROFILE_BY_SERVICE_TICKET.methodVersion = "1.2";

        GET_MOBILE_AUTH_CONFIG.mMethodName = "cas.getMobileAuthConfig";
        GET_MOBILE_AUTH_CONFIG.methodVersion = "1.2";

        LOGIN_WITH_MOBILE_AUTH.mMethodName = "cas.loginWithMobileAuth";
        LOGIN_WITH_MOBILE_AUTH.methodVersion = "1.2";
    }
}
