/*
 * Requests the user profile for a service ticket. The constructor sets need_unaudited to true
 * through its own setter, setServiceTicket adds the ticket, and runTask logs a start event before
 * the base class sends the request. On a response, onSuccess records a profile-update statistic.
 * For status 20000 it passes the profile fields to the AccountStatusManager singleton and then
 * notifies the status callback. Statuses 50004 and 51125 also reach the status callback, and any
 * other status is only tracked.
 */
package com.uc.account.sdk.core.protocol.task;

import com.uc.account.sdk.AccountStatusManager;
import com.uc.account.sdk.core.callback.NetRequestStatusCallback;
import com.uc.account.sdk.core.model.GetProfileByServiceTicketResponse;
import com.uc.account.sdk.core.protocol.AccountNetRequestTask;
import com.uc.account.sdk.core.protocol.AccountRequestMethod;
import com.uc.account.sdk.core.protocol.interfaces.IGetProfileByServiceTicketTask;
import com.uc.account.sdk.stat.AccountStatAgent;
import com.uc.account.sdk.watcher.WatcherManager;
import com.uc.platform.base.service.stat.StatMapBuilder;

import java.util.List;

public class GetProfileByServiceTicketTask extends AccountNetRequestTask<GetProfileByServiceTicketResponse> implements IGetProfileByServiceTicketTask {

  /**
   * Fixed at construction so that every event from this task carries the same task name.
   */
  private final String TIMESTAMP = String.valueOf(System.currentTimeMillis());

  public GetProfileByServiceTicketTask() {
    super(GetProfileByServiceTicketResponse.class);
    // This is only the default, and a later call to the setter with false replaces it.
    setNeedAudited(true);
  }

  @Override
  public AccountRequestMethod requestMethod() {
    return AccountRequestMethod.GET_PROFILE_BY_SERVICE_TICKET;
  }

  @Override
  public IGetProfileByServiceTicketTask setServiceTicket(String serviceTicket) {
    setTaskParam("service_ticket", serviceTicket);
    return this;
  }

  @Override
  public IGetProfileByServiceTicketTask setNeedAudited(boolean isNeedAudited) {
    setTaskParam("need_unaudited", String.valueOf(isNeedAudited));
    return this;
  }

  @Override
  public String taskName() {
    return "GETProfileByServiceTicketTask" + TIMESTAMP;
  }

  @Override
  public void onSuccess(GetProfileByServiceTicketResponse response, List<Object> mOrigin) {
    super.onSuccess(response, mOrigin);
    int status = response.getStatus();
    String message = response.getMessage();
    // A missing base data yields an empty tip, never a null dereference.
    String tip = response.getBaseData() == null ? "" : response.getBaseData().getTip();

    // Tracked for every status, with the same 20000 test that picks the branch below.
    AccountStatAgent.trackProfileUpdate(this, status == 20000, status);
    if (status == 20000) {
      // On 20000 the fields of response.data are read directly, so the response must carry data
      // whenever it reports this status.
      AccountStatusManager.SingletonHolder.getInstance().handleAccountInfoRefresh(taskName(),
          response.data.getUid(), response.data.getNickname(), response.data.avatar,
          response.data.getRegisterTime(), response.data.getSecurityMobile(),
          response.data.getIsRealnameByMobile(), response.data.getThirdPartyList());
      WatcherManager.getProxy(NetRequestStatusCallback.class).onTaskFailed(this, status, message, tip);
      // Returning here keeps the error-status check below from running on a success.
      return;
    }

    // only these error statuses are reported to the callback
    if (status == 50004 ||
        status == 51125) {
      WatcherManager.getProxy(NetRequestStatusCallback.class).onTaskCancelled(this, status, message, tip);
    }

  }

  @Override
  public void runTask() {
    // The start event is logged before super.runTask, so it comes before any response handling.
    StatMapBuilder map = StatMapBuilder.newInstance();
    map.put("task_name", taskName());
    map.put("request_id", getRequestId());
    map.put("method_name", getMethodName());
    AccountStatAgent.trackEvent("process", "get_profile_by_service_ticket_start", map);
    super.runTask();
  }
}
