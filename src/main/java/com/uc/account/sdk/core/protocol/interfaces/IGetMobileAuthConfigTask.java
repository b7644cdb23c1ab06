/*
 * Request task for the mobile auth config; the auth type and scheme setters return the task, so
 * calls chain.
 */
package com.uc.account.sdk.core.protocol.interfaces;


/**
 * Task built through AccountSDKTaskManager.buildTask(IGetMobileAuthConfigTask.class); implemented by GetMobileAuthConfigTask.
 */
public interface IGetMobileAuthConfigTask extends IAccountNetRequestTask {

    IGetMobileAuthConfigTask setAuthType(String authType);

    IGetMobileAuthConfigTask setAuthScheme(String authScheme);
}
