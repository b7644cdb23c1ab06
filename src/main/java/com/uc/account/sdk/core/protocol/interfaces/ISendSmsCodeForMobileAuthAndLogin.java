/*
 * Request task that sends an SMS code for mobile auth and login. It carries the same third-party
 * token, platform, open id and login type as the login tasks.
 */
package com.uc.account.sdk.core.protocol.interfaces;

import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

/**
 * Task built through AccountSDKTaskManager.buildTask(ISendSmsCodeForMobileAuthAndLogin.class); implemented by SendSmsCodeForMobileAuthAndLoginTask.
 */
public interface ISendSmsCodeForMobileAuthAndLogin extends IAccountNetRequestTask {

    ISendSmsCodeForMobileAuthAndLogin setMobile(String mobile);

    ISendSmsCodeForMobileAuthAndLogin setAuthCode(String authCode);

    ISendSmsCodeForMobileAuthAndLogin setThirdpartyToken(String thirdpartyToken);

    /**
     * This interface does not extend ILoginTask, so it declares the platform and login-type
     * setters itself, returning its own type.
     */
    ISendSmsCodeForMobileAuthAndLogin setThirdpartyPlatform(ThirdpartyPlatform thirdpartyPlatform);

    ISendSmsCodeForMobileAuthAndLogin setOpenId(String openId);

    ISendSmsCodeForMobileAuthAndLogin setLoginType(LoginType loginType);
}
