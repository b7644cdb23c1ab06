/*
 * Login task that signs in with a mobile auth token; the token, type and scheme setters each
 * return the task for chaining.
 */
package com.uc.account.sdk.core.protocol.interfaces;


/**
 * Task built through AccountSDKTaskManager.buildTask(ILoginWithMobileAuthTokenTask.class); implemented by LoginWithMobileAuthTokenTask.
 */
public interface ILoginWithMobileAuthTokenTask extends ILoginTask {

    ILoginWithMobileAuthTokenTask setAuthToken(String authToken);

    ILoginWithMobileAuthTokenTask setAuthType(String authType);

    ILoginWithMobileAuthTokenTask setAuthScheme(String authScheme);
}
