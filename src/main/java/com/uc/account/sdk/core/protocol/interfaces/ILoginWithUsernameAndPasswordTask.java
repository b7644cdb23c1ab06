/*
 * Login task for username and password, with an optional auth code; each setter returns the task
 * for chaining.
 */
package com.uc.account.sdk.core.protocol.interfaces;


/**
 * Task built through AccountSDKTaskManager.buildTask(ILoginWithUsernameAndPasswordTask.class); implemented by LoginWithUsernameAndPasswordTask.
 */
public interface ILoginWithUsernameAndPasswordTask extends ILoginTask {

    ILoginWithUsernameAndPasswordTask setUsername(String username);

    ILoginWithUsernameAndPasswordTask setPassword(String password);

    ILoginWithUsernameAndPasswordTask setAuthCode(String authCode);
}
