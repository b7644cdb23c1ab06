package com.uc.account.sdk.third;

import com.uc.account.sdk.AccountSDKTask;

/**
 * Third-party authorisation task, built through AccountSDKTaskManager.buildTask(IQQAuthTask.class) once the
 * auth provider has registered its factory.
 */
public interface IQQAuthTask extends AccountSDKTask {

    /**
     * Set before runTask; the task keeps this config.
     */
    IQQAuthTask setAccountThirdAuthConfig(AccountThirdConfig accountThirdConfig);
}
