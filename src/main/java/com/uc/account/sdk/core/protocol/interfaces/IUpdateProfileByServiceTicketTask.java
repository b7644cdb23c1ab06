/*
 * Request task that updates a profile's avatar and nickname under a service ticket; each setter
 * returns the task.
 */
package com.uc.account.sdk.core.protocol.interfaces;


/**
 * Task built through AccountSDKTaskManager.buildTask(IUpdateProfileByServiceTicketTask.class); implemented by UpdateProfileByServiceTicketTask.
 */
public interface IUpdateProfileByServiceTicketTask extends IAccountNetRequestTask {

    IUpdateProfileByServiceTicketTask setAvatar(String avatar);

    IUpdateProfileByServiceTicketTask setNickname(String nickname);

    IUpdateProfileByServiceTicketTask setServiceTicket(String serviceTicket);
}
