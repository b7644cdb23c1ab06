/*
 * Login task that signs in with a third-party token and open id; both setters return the task.
 */
package com.uc.account.sdk.core.protocol.interfaces;


/**
 * Task built through AccountSDKTaskManager.buildTask(ILoginWithThirdpartyToken.class); implemented by LoginWithThirdpartyTokenTask.
 */
public interface ILoginWithThirdpartyToken extends ILoginTask {

    ILoginWithThirdpartyToken setThirdpartyToken(String thirdpartyToken);

    ILoginWithThirdpartyToken setOpenId(String openId);
}
