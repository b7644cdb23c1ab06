package com.uc.account.sdk.core.protocol.interfaces;


/**
 * Task built through AccountSDKTaskManager.buildTask(ILogoutTask.class); implemented by LogoutTask.
 */
public interface ILogoutTask extends IAccountNetRequestTask {

    /**
     * Returns the task so it can be chained.
     */
    ILogoutTask setServiceTicket(String serviceTicket);
}
