package com.uc.account.sdk.third;

import com.uc.account.sdk.AccountSDKTask;

/**
 * Third-party authorisation task, built through AccountSDKTaskManager.buildTask(IALiPayAuthTask.class) once the
 * auth provider has registered its factory.
 */
public interface IALiPayAuthTask extends AccountSDKTask {

    /**
     * Set before runTask; AccountThirdAuthTask keeps and logs this config.
     */
    IALiPayAuthTask setAccountThirdAuthConfig(AccountThirdConfig accountThirdConfig);
}
