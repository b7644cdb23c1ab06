/*
 * Request task that reads a profile by service ticket; both setters return the task for chaining,
 * one of them taking a need-audited flag.
 */
package com.uc.account.sdk.core.protocol.interfaces;


/**
 * Task built through AccountSDKTaskManager.buildTask(IGetProfileByServiceTicketTask.class); implemented by GetProfileByServiceTicketTask.
 */
public interface IGetProfileByServiceTicketTask extends IAccountNetRequestTask {

    IGetProfileByServiceTicketTask setServiceTicket(String serviceTicket);

    IGetProfileByServiceTicketTask setNeedAudited(boolean isNeedAudited);
}
