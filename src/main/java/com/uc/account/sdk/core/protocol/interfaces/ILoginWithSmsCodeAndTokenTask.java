/*
 * Login task combining an SMS code with a third-party token. The setters chain, returning this
 * type, and supply the mobile, code, open id and auth code.
 */
package com.uc.account.sdk.core.protocol.interfaces;


/**
 * Task built through AccountSDKTaskManager.buildTask(ILoginWithSmsCodeAndTokenTask.class); implemented by LoginWithSmsCodeAndTokenTask.
 */
public interface ILoginWithSmsCodeAndTokenTask extends ILoginTask {

    /**
     * The method name is spelt as it stands, and implementations must match it exactly.
     */
    ILoginWithSmsCodeAndTokenTask setThirpartyToken(String thirdpartyToken);

    ILoginWithSmsCodeAndTokenTask setMobile(String mobile);

    ILoginWithSmsCodeAndTokenTask setSmsCode(String smsCode);

    ILoginWithSmsCodeAndTokenTask setOpenId(String openId);

    ILoginWithSmsCodeAndTokenTask setAuthCode(String authCode);
}
