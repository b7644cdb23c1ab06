/*
 * Sends a one-tap mobile login request built from an auth token, auth type and scheme, then acts
 * on the status the server returns. Each setter keeps its value in a field and also adds it as a
 * request parameter. runTask records a start event with the token masked, then passes control to
 * the base login task. onSuccess first lets the base class see the result. It then sends statuses
 * 20000 and 20003 to the account status manager as a finished login, and sends 53013 to
 * MobileTokenLoginCallback watchers. Any other status gets no handling in this class.
 */
package com.uc.account.sdk.core.protocol.task;

import com.uc.account.sdk.AccountStatusManager;
import com.uc.account.sdk.core.callback.MobileTokenLoginCallback;
import com.uc.account.sdk.core.model.LoginWithMobileAuthTokenResponse;
import com.uc.account.sdk.core.protocol.AccountNetLoginTask;
import com.uc.account.sdk.core.protocol.AccountRequestMethod;
import com.uc.account.sdk.core.protocol.interfaces.ILoginWithMobileAuthTokenTask;
import com.uc.account.sdk.util.log.AccountLog;
import com.uc.account.sdk.stat.AccountStatAgent;
import com.uc.account.sdk.watcher.WatcherManager;
import com.uc.platform.base.service.stat.StatMapBuilder;

import java.util.List;

/**
 * 手机号一键登录
 */
public class LoginWithMobileAuthTokenTask extends AccountNetLoginTask<LoginWithMobileAuthTokenResponse> implements ILoginWithMobileAuthTokenTask {

    /**
     * The three auth values are kept in fields as well as sent as parameters, so onSuccess can
     * pass them on after the request returns.
     */
    private String authToken;
    private String authType;
    private String authScheme;
    /**
     * Fixed when the task is built, so taskName returns the same string on every call for this
     * instance. For example, a task built at millisecond 1234 is named
     * "LoginWithMobileAuthTokenTask1234", and two tasks built in the same millisecond get equal
     * names.
     */
    private final String TIMESTAMP = String.valueOf(System.currentTimeMillis());

    public LoginWithMobileAuthTokenTask() {
        super(LoginWithMobileAuthTokenResponse.class);
    }

    @Override
    public AccountRequestMethod requestMethod() {
        return AccountRequestMethod.LOGIN_WITH_MOBILE_AUTH;
    }

    /**
     * Each setter returns this, so the three calls can be chained before the task runs.
     */
    @Override
    public ILoginWithMobileAuthTokenTask setAuthToken(String authToken) {
        this.authToken = authToken;
        setTaskParam("auth_token", authToken);
        return this;
    }

    @Override
    public ILoginWithMobileAuthTokenTask setAuthType(String authType) {
        this.authType = authType;
        setTaskParam("auth_type", authType);
        return this;
    }

    @Override
    public ILoginWithMobileAuthTokenTask setAuthScheme(String authScheme) {
        this.authScheme = authScheme;
        setTaskParam("scheme", authScheme);
        return this;
    }

    @Override
    public String taskName() {
        return "LoginWithMobileAuthTokenTask" + TIMESTAMP;
    }

    @Override
    public void onSuccess(LoginWithMobileAuthTokenResponse result, List<Object> extras) {
        // The base class handles the result before this method routes on status.
        super.onSuccess(result, extras);
        int status = result.getStatus();
        String loginMessage = result.getMessage();
        // When getBaseData() is null, permitType falls back to 0 and smsTip falls back to "", so
        // the 53013 callback gets defaults instead of failing on the missing object.
        int permitType = result.getBaseData() == null ? 0 : result.getBaseData().getPermitType();
        String smsTip = result.getBaseData() == null ? "" : result.getBaseData().getTip();

        switch (status) {
            case 20003: {
                // Both login branches read result.data directly, so a 20000 or 20003 response must
                // carry data.
                String regLoginUid = result.data.getUid();
                String regLoginServiceTicket = result.data.getServiceTicket();
                // The service ticket is logged as "***" when present and as null when absent. The
                // uid is logged as is.
                AccountLog.i(requestMethod().getMethodName(), String.format("onSuccess, status:%d, LoginType:%s, ThirdpartyPlatform:%s, uid:%s, serviceTicket:%s",
                        status, getLoginType().getLoginType(), getThirdpartyPlatform().getThirdpartyName(), regLoginUid,
                        regLoginServiceTicket == null ? null : "***"));
                // Only the auth token, uid and ticket are passed on, and the other string slots
                // get "". Because status is 20003 in this branch, status == 20004 evaluates to
                // false.
                AccountStatusManager.SingletonHolder.getInstance().handleLoginSuccess(this,"","",authToken,"",regLoginUid,regLoginServiceTicket,"",
                        "",status == 20004,"","");
            }
            break;
            case 20000: {
                String loginUid = result.data.getUid();
                String loginServiceTicket = result.data.getServiceTicket();
                AccountLog.i(requestMethod().getMethodName(), String.format("onSuccess, status:%d, LoginType:%s, ThirdpartyPlatform:%s, uid:%s, serviceTicket:%s",
                        status, getLoginType().getLoginType(), getThirdpartyPlatform().getThirdpartyName(), loginUid,
                        loginServiceTicket == null ? null : "***"));
                AccountStatusManager.SingletonHolder.getInstance().handleLoginSuccess(this,"","",authToken,"",loginUid,loginServiceTicket,"",
                        "",status == 20004,"","");
            }
            break;
            case 53013: {
                // Hands all three request inputs back to the callback, along with the server's
                // status, message, permit type and tip.
                WatcherManager.getProxy(MobileTokenLoginCallback.class).onMobileTokenLoginResult(this,
                        authToken,
                        authType,
                        authScheme,
                        status,
                        loginMessage,
                        permitType,
                        smsTip);
            }
            break;
        }
    }

    @Override
    public void runTask() {
        String resAuthToken = authToken;

        StatMapBuilder eventData = StatMapBuilder.newInstance();
        eventData.put("task_name", taskName());
        eventData.put("request_id", getRequestId());
        eventData.put("method_name", getMethodName());
        eventData.put("login_type", getLoginType().getLoginType());
        eventData.put("thirdparty_platform", getThirdpartyPlatform().getThirdpartyName());
        // The token is recorded as "***" when set and as null when not, so the event shows only
        // whether a token was supplied.
        eventData.put("thirdparty_token", resAuthToken == null ? null : "***");
        AccountStatAgent.trackEvent("process", "login_with_mobile_auth_start",
                eventData);
        // Comes last, so the start event is tracked before the base task issues the request.
        super.runTask();
    }
}
