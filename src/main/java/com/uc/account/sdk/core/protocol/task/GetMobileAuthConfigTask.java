/*
 * Fetches the mobile-auth configuration and hands back its auth key. The constructor encrypts the
 * current time through the platform API and adds it as a Base64 parameter, and the setters add the
 * auth type and scheme. runTask logs a start event before the base class sends the request.
 * onSuccess logs the outcome, then passes the returned auth key to the result callback on status
 * 20000 or reports one of two error statuses.
 */
package com.uc.account.sdk.core.protocol.task;

import android.util.Base64;

import com.uc.account.sdk.core.callback.NetRequestResultCallback;
import com.uc.account.sdk.core.model.GetMobileAuthConfigResponse;
import com.uc.account.sdk.core.protocol.AccountNetRequestTask;
import com.uc.account.sdk.core.protocol.AccountRequestMethod;
import com.uc.account.sdk.core.protocol.interfaces.IGetMobileAuthConfigTask;
import com.uc.account.sdk.stat.AccountStatAgent;
import com.uc.account.sdk.watcher.WatcherManager;
import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.base.service.stat.StatMapBuilder;

import java.util.List;

public class GetMobileAuthConfigTask extends AccountNetRequestTask<GetMobileAuthConfigResponse> implements IGetMobileAuthConfigTask {

  /**
   * Fixed when the task is built, so taskName gives the same string on every call and the start
   * and result events share one task_name.
   */
  private final String TIMESTAMP = String.valueOf(System.currentTimeMillis());

  public GetMobileAuthConfigTask() {
    super(GetMobileAuthConfigResponse.class);
    // If encryption or encoding throws, the stack trace is printed and the task is still built,
    // only without the time_wsg parameter.
    try {
      final byte[] data = String.valueOf(System.currentTimeMillis()).getBytes();
      byte[] wsgTime = PlatformInnerAPI.encrypt(data);
      // NO_WRAP keeps the encoded value on one line with no trailing newline, as a single request
      // parameter needs.
      setTaskParam("time_wsg", Base64.encodeToString(wsgTime, Base64.NO_WRAP));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns this so the setters can be chained before the task is run.
   */
  @Override
  public IGetMobileAuthConfigTask setAuthType(String authType){
    setTaskParam("auth_type", authType);
    return this;
  }

  @Override
  public IGetMobileAuthConfigTask setAuthScheme(String authScheme) {
    setTaskParam("scheme", authScheme);
    return this;
  }


  @Override
  public AccountRequestMethod requestMethod() {
    return AccountRequestMethod.GET_MOBILE_AUTH_CONFIG;
  }

  @Override
  public String taskName() {
    return "GetMobileAuthConfig" + TIMESTAMP;
  }

  @Override
  public void onSuccess(GetMobileAuthConfigResponse response, List<Object> mOrigin) {
    super.onSuccess(response, mOrigin);
    int status = response.getStatus();
    String message = response.getMessage();
    // When base data is absent, tip and auth key fall back to empty strings instead of
    // dereferencing null.
    String tip = response.getBaseData() == null ? "" : response.getBaseData().getTip();
    String authKeyWsg = response.getBaseData() == null ? "" : response.getBaseData().getAuthKeyWsg();
    boolean isSuccess = status == 20000;

    // The result event is logged for every status, before any callback runs.
    StatMapBuilder map = StatMapBuilder.newInstance();
    map.put("task_name", taskName());
    map.put("request_id", getRequestId());
    map.put("method_name", getMethodName());
    map.put("result", String.valueOf(isSuccess));
    map.put("status", String.valueOf(status));
    AccountStatAgent.trackEvent("process", "get_mobile_auth_config_result", map);

    if (status == 20000) {
      // The early return keeps a success from also reaching the error branch below.
      WatcherManager.getProxy(NetRequestResultCallback.class).onTaskSuccess(this, authKeyWsg);
      return;
    }

    // only these error statuses are reported to the callback
    if (status == 50004 ||
        status == 51125) {
      WatcherManager.getProxy(NetRequestResultCallback.class).onTaskError(this, status,
          message, tip);
    }
  }

  @Override
  public void runTask() {
    StatMapBuilder map = StatMapBuilder.newInstance();
    map.put("task_name", taskName());
    map.put("request_id", getRequestId());
    map.put("method_name", getMethodName());
    AccountStatAgent.trackEvent("process", "get_mobile_auth_config_start", map);
    // The start event is logged before the base class runs the request, so it always precedes the
    // result event.
    super.runTask();
  }
}
