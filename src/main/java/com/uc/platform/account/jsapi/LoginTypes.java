/*
 * Converts between a login kind and the integer login codes. getLoginCode turns an SDK login type
 * plus a third-party platform into a code, and getPlatformByCode maps a code back to a platform.
 */
package com.uc.platform.account.jsapi;

import android.text.TextUtils;

import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

public final class LoginTypes {

    /**
     * Gets login code.
     *
     * @param loginType       the login type
     * @param thirdpartyType the thirdparty platform
     * @return the login code
     */
    public static int getLoginCode(LoginType loginType, ThirdpartyPlatform thirdpartyType) {
        // Stays 0 when neither SMS nor any of the four listed platforms matches.
        int loginCode = 0;
        // SMS is checked first, so an SMS login gets 6 whatever platform is passed; the platform
        // is only read for non-SMS types.
        if (TextUtils.equals(loginType.getLoginType(), LoginType.SMS.getLoginType())) {
            loginCode = 6;
        } else if (TextUtils.equals(thirdpartyType.getThirdpartyName(), ThirdpartyPlatform.WECHAT.getThirdpartyName())) {
            loginCode = 3;
        } else if (TextUtils.equals(thirdpartyType.getThirdpartyName(), ThirdpartyPlatform.QQ.getThirdpartyName())) {
            loginCode = 4;
        } else if (TextUtils.equals(thirdpartyType.getThirdpartyName(), ThirdpartyPlatform.ALIPAY.getThirdpartyName())) {
            loginCode = 7;
        } else if (TextUtils.equals(thirdpartyType.getThirdpartyName(), ThirdpartyPlatform.TAOBAO.getThirdpartyName())) {
            loginCode = 5;
        }
        return loginCode;
    }

    /**
     * Gets platform by code.
     * 未知的编码默认返回 ThirdpartyPlatform.WECHAT
     * @param loginCode the login code
     * @return the platform by code
     */
    public static ThirdpartyPlatform getPlatformByCode(int loginCode) {
        ThirdpartyPlatform thirdpartyPlatform;
        switch (loginCode) {
            case 3:
                thirdpartyPlatform = ThirdpartyPlatform.WECHAT;
                break;
            case 4:
                thirdpartyPlatform = ThirdpartyPlatform.QQ;
                break;
            case 5:
                thirdpartyPlatform = ThirdpartyPlatform.TAOBAO;
                break;
            case 7:
                thirdpartyPlatform = ThirdpartyPlatform.ALIPAY;
                break;
            // Every other code, including 0 and the SMS code 6, falls back to WECHAT. As a result,
            // getPlatformByCode(getLoginCode(SMS, QQ)) returns WECHAT, not QQ.
            default:
                thirdpartyPlatform = ThirdpartyPlatform.WECHAT;
                break;
        }
        return thirdpartyPlatform;
    }
}
