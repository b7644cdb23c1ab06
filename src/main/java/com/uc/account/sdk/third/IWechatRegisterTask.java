package com.uc.account.sdk.third;

import com.uc.account.sdk.AccountSDKTask;

/**
 * Third-party authorisation task, built through AccountSDKTaskManager.buildTask(IWechatRegisterTask.class) once the
 * auth provider has registered its factory.
 */
public interface IWechatRegisterTask extends AccountSDKTask {

    /**
     * Give the platform config before runTask; the task keeps it.
     */
    IWechatRegisterTask setAccountThirdAuthConfig(AccountThirdConfig accountThirdConfig);
}
