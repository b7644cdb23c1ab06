/*
 * Builds the maps the account plugin hands to Dart. Each result map carries a "result" entry set
 * to a RESULT ordinal, usually with status, message and tip text, and login results add a numeric
 * login-type code. loginTypeCode turns the SDK's login type and third-party platform into that
 * number, and platformOf maps a number back to a platform. The nested result classes only group
 * static factories; NoOpResult, AuthResult and SmsResult add nothing and expose only the inherited
 * notAllowedResult.
 */
package com.uc.platform.flutter.uc_account_plugin;

import android.text.TextUtils;

import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

import java.util.HashMap;
import java.util.Map;

final class MethodConstDef {

    /**
     * SMS is checked first, so an SMS login yields 6 whatever the platform is. Otherwise the
     * platform name picks 3 for WECHAT, 4 for QQ, 5 for TAOBAO and 7 for ALIPAY, and any other
     * name gives 0; the comparison is by name string through TextUtils.equals.
     */
    static int loginTypeCode(LoginType loginType, ThirdpartyPlatform platform) {
        if (TextUtils.equals(loginType.getLoginType(), LoginType.SMS.getLoginType())) {
            return 6;
        }
        if (TextUtils.equals(platform.getThirdpartyName(), ThirdpartyPlatform.WECHAT.getThirdpartyName())) {
            return 3;
        }
        if (TextUtils.equals(platform.getThirdpartyName(), ThirdpartyPlatform.QQ.getThirdpartyName())) {
            return 4;
        }
        if (TextUtils.equals(platform.getThirdpartyName(), ThirdpartyPlatform.TAOBAO.getThirdpartyName())) {
            return 5;
        }
        if (TextUtils.equals(platform.getThirdpartyName(), ThirdpartyPlatform.ALIPAY.getThirdpartyName())) {
            return 7;
        }
        return 0;
    }

    /**
     * A map for Dart from alternating keys and values: toMap("uid", "7", "newRegister", true);
     * no arguments give an empty map.
     */
    static Map<String, Object> toMap(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        // The bound i + 1 < length stops before a key that has no value, so an odd trailing
        // argument is dropped; a non-String key throws ClassCastException, and a repeated key
        // keeps its last value.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Only codes 3 and 4 map back to their own platforms; every other code, including 5, 7 and 0
     * from loginTypeCode, falls through to WECHAT.
     */
    static ThirdpartyPlatform platformOf(int code) {
        if (3 == code) {
            return ThirdpartyPlatform.WECHAT;
        }
        if (4 == code) {
            return ThirdpartyPlatform.QQ;
        }
        return ThirdpartyPlatform.WECHAT;
    }

    /**
     * Dart receives these by ordinal (Success 0, Failed 1, NotAllowed 2, InvalidSmsCode 3,
     * AuthFail 4, Cancel 5, MobileAuth 6), so inserting or reordering constants changes the
     * numbers the Dart side reads.
     */
    enum RESULT {
        Success,
        /**
         * 操作失败
         */
        Failed,
        /**
         * 操作不允许
         */
        NotAllowed,
        /**
         * 短信验证码有误
         */
        InvalidSmsCode,
        /**
         * 授权失败
         */
        AuthFail,
        Cancel,
        MobileAuth
    }

    static class ResultBase {

        static Map<String, Object> notAllowedResult(int permitType, int statusCode, String message, String tip) {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("result", RESULT.NotAllowed.ordinal());
            resultMap.put("statusCode", statusCode);
            resultMap.put("message", message);
            resultMap.put("tip", tip);
            // The permit type is shifted down by one before it is sent, so a permitType of 1
            // arrives as 0.
            resultMap.put("permitType", permitType - 1);
            return resultMap;
        }
    }

    /**
     * 接口数据回传结果
     */
    static final class BasicResult extends ResultBase {

        /**
         * Holds only the result key, so Dart sees a map with result 0 and nothing else.
         */
        static Map<String, Object> successResult() {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("result", RESULT.Success.ordinal());
            return resultMap;
        }

        static Map<String, Object> failedResult(int statusCode, String message, String tip) {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("result", RESULT.Failed.ordinal());
            resultMap.put("statusCode", statusCode);
            resultMap.put("message", message);
            resultMap.put("tip", tip);
            return resultMap;
        }
    }

    static final class NoOpResult extends ResultBase {

    }

    /**
     * 登录回传结果
     */
    static final class LoginResult extends ResultBase {

        static Map<String, Object> invalidSmsResult(LoginType loginType, ThirdpartyPlatform platform, int statusCode, String message, String tip) {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("result", RESULT.InvalidSmsCode.ordinal());
            // The login type is sent as the numeric code from loginTypeCode, so an SMS login
            // appears here as 6 even when the failure is an invalid SMS code.
            resultMap.put("loginType", MethodConstDef.loginTypeCode(loginType, platform));
            resultMap.put("statusCode", statusCode);
            resultMap.put("message", message);
            resultMap.put("tip", tip);
            return resultMap;
        }

        static Map<String, Object> failedResult(LoginType loginType, ThirdpartyPlatform platform, int statusCode, String message, String tip) {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("result", RESULT.Failed.ordinal());
            resultMap.put("loginType", MethodConstDef.loginTypeCode(loginType, platform));
            resultMap.put("statusCode", statusCode);
            resultMap.put("message", message);
            resultMap.put("tip", tip);
            return resultMap;
        }

        static Map<String, Object> successResult(LoginType loginType, ThirdpartyPlatform platform,
                                                 String uid, String serviceTicket,
                                                 String avatar, String nickName, boolean newRegister,
                                                 String thirdpartyNickname, String thirdpartyAvatar) {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("result", RESULT.Success.ordinal());
            resultMap.put("loginType", MethodConstDef.loginTypeCode(loginType, platform));
            resultMap.put("uid", uid);
            resultMap.put("serviceTicket", serviceTicket);
            resultMap.put("avatar", avatar);
            resultMap.put("nickName", nickName);
            resultMap.put("newRegister", newRegister);
            resultMap.put("thirdpartyNickname", thirdpartyNickname);
            resultMap.put("thirdpartyAvatar", thirdpartyAvatar);
            return resultMap;
        }
    }

    static final class AuthResult extends ResultBase {

    }

    static final class SmsResult extends ResultBase {

    }
}
