package com.uc.account.sdk.third;

import com.uc.account.sdk.AccountSDKTask;

/**
 * Third-party authorisation task, built through AccountSDKTaskManager.buildTask(IWechatAuthTask.class) once the
 * auth provider has registered its factory.
 */
public interface IWechatAuthTask extends AccountSDKTask {

    /**
     * Give the platform config before runTask; the task keeps it.
     */
    IWechatAuthTask setAccountThirdAuthConfig(AccountThirdConfig accountThirdConfig);
}
