/*
 * Request task for a user's basic info by service ticket. Its chained setters supply the ticket,
 * the avatar size and an int refresh value, each returning the task.
 */
package com.uc.account.sdk.core.protocol.interfaces;

import com.uc.account.sdk.core.protocol.AccountAvatarSize;

/**
 * Task built through AccountSDKTaskManager.buildTask(IGetUserBasicInfoByServiceTicketTask.class); implemented by GetUserBasicInfoByServiceTicketTask.
 */
public interface IGetUserBasicInfoByServiceTicketTask extends IAccountNetRequestTask {

    IGetUserBasicInfoByServiceTicketTask setServiceTicket(String serviceTicket);

    IGetUserBasicInfoByServiceTicketTask setAvatarSize(AccountAvatarSize avatarSize);

    IGetUserBasicInfoByServiceTicketTask setRefresh(int refresh);
}
