/*
 * Refreshes the session from a service ticket. The constructor writes the default refresh and
 * avatar-size parameters, and the setters overwrite them and keep the ticket. runTask logs a start
 * event before the request goes out. On 20000 or 20002, onSuccess takes the returned ticket, or
 * the one that was set if none came back, and stores it through AccountStatusManager. It then
 * starts a GetProfileByServiceTicket task with that ticket. On 50051 or 50052 the account is
 * logged out.
 */
package com.uc.account.sdk.core.protocol.task;

import android.text.TextUtils;

import com.uc.account.sdk.AccountSDKTaskManager;
import com.uc.account.sdk.AccountStatusManager;
import com.uc.account.sdk.core.model.GetUserBasicInfoByServiceTicketResponse;
import com.uc.account.sdk.core.protocol.AccountAvatarSize;
import com.uc.account.sdk.core.protocol.AccountNetRequestTask;
import com.uc.account.sdk.core.protocol.AccountRequestMethod;
import com.uc.account.sdk.core.protocol.interfaces.IGetProfileByServiceTicketTask;
import com.uc.account.sdk.core.protocol.interfaces.IGetUserBasicInfoByServiceTicketTask;
import com.uc.account.sdk.stat.AccountStatAgent;
import com.uc.platform.base.service.stat.StatMapBuilder;

import java.util.List;

public class GetUserBasicInfoByServiceTicketTask extends
    AccountNetRequestTask<GetUserBasicInfoByServiceTicketResponse> implements
    IGetUserBasicInfoByServiceTicketTask{

  private final String TIMESTAMP = String.valueOf(System.currentTimeMillis());
  /**
   * Field initializers run before the constructor body, so the constructor writes 0 and GREAT as
   * parameters even if no setter is ever called.
   */
  private int refresh = 0;
  /**
   * Kept as the fallback ticket when the response has none; it is null until setServiceTicket is
   * called.
   */
  private String mServiceTicket;
  private AccountAvatarSize avatarSize = AccountAvatarSize.GREAT;

  public GetUserBasicInfoByServiceTicketTask() {
    super(GetUserBasicInfoByServiceTicketResponse.class);
    setRefresh(refresh);
    setAvatarSize(avatarSize);
  }

  @Override
  public AccountRequestMethod requestMethod() {
    return AccountRequestMethod.GET_USER_BASIC_INFO_BY_SERVICE_TICKET;
  }

  @Override
  public IGetUserBasicInfoByServiceTicketTask setServiceTicket(String serviceTicket) {
    setTaskParam("service_ticket", serviceTicket);
    this.mServiceTicket = serviceTicket;
    return this;
  }

  @Override
  public IGetUserBasicInfoByServiceTicketTask setAvatarSize(AccountAvatarSize avatarSize) {
    this.avatarSize = avatarSize;
    // A null size throws NullPointerException here, after the field has already been assigned.
    setTaskParam("avatar_size", avatarSize.getAvatarSizeType());
    return this;
  }

  @Override
  public IGetUserBasicInfoByServiceTicketTask setRefresh(int refresh) {
    this.refresh = refresh;
    // Sent as a decimal string, for example 1 becomes "1".
    setTaskParam("refresh", String.valueOf(this.refresh));
    return this;
  }

  @Override
  public String taskName() {
    return "GetUserBasicInfoByServiceTicketTask" + TIMESTAMP;
  }

  @Override
  public void onSuccess(GetUserBasicInfoByServiceTicketResponse response,
      List<Object> mOrigin) {
    super.onSuccess(response, mOrigin);
    int status = response.getStatus();
    // Both codes count as success in the log and take the same branch of the switch below.
    boolean isSuccess = (status == 20000
        || status == 20002);

    StatMapBuilder map = StatMapBuilder.newInstance();
    map.put("task_name", taskName());
    map.put("request_id", getRequestId());
    map.put("method_name", getMethodName());
    map.put("result", String.valueOf(isSuccess));
    map.put("status", String.valueOf(status));
    AccountStatAgent.trackEvent("process", "refresh_service_ticket_result", map);

    switch (status) {
      case 20000:
      case 20002:
        // For example, if the ticket set was "A" and the response ticket is empty, "A" is kept,
        // but a response ticket "B" replaces it.
        String ticket = mServiceTicket;
        if (!TextUtils.isEmpty(response.data.getServiceTicket())){
          ticket =  response.data.getServiceTicket();
        }

        // 20002 means the service ticket was renewed and the stored account must be updated
        AccountStatusManager.SingletonHolder.getInstance().handleAccountServiceTicketUpdate(
            taskName(),
            ticket,
            status == 20002);

        // Runs after the ticket is stored so the profile fetch uses that same ticket; null is
        // passed as the second argument.
        AccountSDKTaskManager.runAccountTask(
            AccountSDKTaskManager.buildTask(IGetProfileByServiceTicketTask.class).setServiceTicket(ticket), null);
        break;
      case 50051:
      case 50052:
        // For 50051 and 50052 the account is logged out (kicked out) under this request's id.
        // Every other status is only logged.
        AccountStatusManager.SingletonHolder.getInstance().onAccountLogout(taskName(), requestParams.requestId, true);
    }
  }

  @Override
  public void runTask() {
    // The start event is logged before the request runs, so it always comes before the
    // refresh_service_ticket_result event.
    StatMapBuilder map = StatMapBuilder.newInstance();
    map.put("task_name", taskName());
    map.put("request_id", getRequestId());
    map.put("method_name", getMethodName());
    AccountStatAgent.trackEvent("process", "refresh_service_ticket_start", map);
    super.runTask();
  }
}
