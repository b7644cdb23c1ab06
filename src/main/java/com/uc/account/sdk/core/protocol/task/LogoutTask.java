/*
 * Sends a logout request for a service ticket and records stats before and after it. runTask
 * tracks a start event, then notifies the account status manager of the logout, then delegates to
 * the base task. onSuccess lets the base class see the result, then records whether the server
 * returned 20000.
 */
package com.uc.account.sdk.core.protocol.task;

import com.uc.account.sdk.AccountStatusManager;
import com.uc.account.sdk.core.model.LogoutResponse;
import com.uc.account.sdk.core.protocol.AccountNetRequestTask;
import com.uc.account.sdk.core.protocol.AccountRequestMethod;
import com.uc.account.sdk.core.protocol.interfaces.ILogoutTask;
import com.uc.account.sdk.stat.AccountStatAgent;
import com.uc.platform.base.service.stat.StatMapBuilder;

import java.util.List;

/**
 * 账号登出
 */
public class LogoutTask extends AccountNetRequestTask<LogoutResponse> implements ILogoutTask {

    /**
     * Fixed at construction, so the start and result events of one instance carry the same task
     * name.
     */
    private final String TIMESTAMP = String.valueOf(System.currentTimeMillis());

    public LogoutTask() {
        super(LogoutResponse.class);
    }

    @Override
    public AccountRequestMethod requestMethod() {
        return AccountRequestMethod.LOGOUT;
    }

    @Override
    public ILogoutTask setServiceTicket(String serviceTicket) {
        // The ticket is only sent as a request parameter.
        setTaskParam("service_ticket", serviceTicket);
        return this;
    }

    @Override
    public String taskName() {
        return "LogoutTask" + TIMESTAMP;
    }

    @Override
    public void onSuccess(LogoutResponse result, List<Object> extras) {
        super.onSuccess(result, extras);
        int status = result.getStatus();
        // Only 20000 counts as success. For example, 20003 is recorded as result "false" with
        // status "20003".
        boolean success = status == 20000;

        StatMapBuilder eventData = StatMapBuilder.newInstance();
        eventData.put("task_name", taskName());
        eventData.put("request_id", getRequestId());
        eventData.put("method_name", getMethodName());
        eventData.put("result", String.valueOf(success));
        eventData.put("status", String.valueOf(status));
        // Recording this event is the only thing done after the base class. No watcher callback
        // fires from this method.
        AccountStatAgent.trackEvent("process", "logout_result", eventData);
    }

    @Override
    public void runTask() {
        StatMapBuilder eventData = StatMapBuilder.newInstance();
        eventData.put("task_name", taskName());
        eventData.put("request_id", getRequestId());
        eventData.put("method_name", getMethodName());
        AccountStatAgent.trackEvent("process", "logout_start", eventData);
        // Called before super.runTask(), so the status manager hears of the logout before the
        // request is sent, whatever the server later answers.
        AccountStatusManager.SingletonHolder.getInstance().onAccountLogout(taskName(),requestParams.requestId,false);
        super.runTask();
    }
}
