/*
 * Logs in with a username, password and optional auth code, then handles the status the server
 * returns. Each setter stores its value and sends it as a request parameter: "login_name",
 * "password" or "auth_code". runTask tracks a start event and then delegates to the base login
 * task. onSuccess lets the base class see the result. It then treats only 20000 as a finished
 * login, sends 52003 to NetRequestCallback and 50065 to LoginErrorCallback. Any other status is
 * left to the base class.
 */
package com.uc.account.sdk.core.protocol.task;

import com.uc.account.sdk.AccountStatusManager;
import com.uc.account.sdk.core.callback.LoginErrorCallback;
import com.uc.account.sdk.core.callback.NetRequestCallback;
import com.uc.account.sdk.core.model.LoginWithUsernameAndPasswordResponse;
import com.uc.account.sdk.core.protocol.AccountNetLoginTask;
import com.uc.account.sdk.core.protocol.AccountRequestMethod;
import com.uc.account.sdk.core.protocol.interfaces.ILoginWithUsernameAndPasswordTask;
import com.uc.account.sdk.util.log.AccountLog;
import com.uc.account.sdk.stat.AccountStatAgent;
import com.uc.account.sdk.watcher.WatcherManager;
import com.uc.platform.base.service.stat.StatMapBuilder;

import java.util.List;

/**
 *  用户名密码登录
 */
public class LoginWithUsernameAndPasswordTask extends AccountNetLoginTask<LoginWithUsernameAndPasswordResponse> implements ILoginWithUsernameAndPasswordTask {

    private String username;
    private String mPassword;
    private String mAuthCode;
    /**
     * Fixed at construction, so every taskName call on one instance returns the same string.
     */
    private final String TIMESTAMP = String.valueOf(System.currentTimeMillis());

    public LoginWithUsernameAndPasswordTask() {
        super(LoginWithUsernameAndPasswordResponse.class);
    }

    @Override
    public AccountRequestMethod requestMethod() {
        return AccountRequestMethod.LOGIN_WITH_USERNAME_AND_PASSWORD;
    }

    @Override
    public String taskName() {
        // The name's prefix starts with "I". For example, millisecond 1234 yields
        // "ILoginWithUsernameAndPasswordTask1234".
        return "ILoginWithUsernameAndPasswordTask" + TIMESTAMP;
    }

    @Override
    public ILoginWithUsernameAndPasswordTask setUsername(String username) {
        this.username = username;
        setTaskParam("login_name", username);
        return this;
    }

    @Override
    public ILoginWithUsernameAndPasswordTask setPassword(String password) {
        mPassword = password;
        setTaskParam("password", password);
        return this;
    }

    @Override
    public ILoginWithUsernameAndPasswordTask setAuthCode(String authCode) {
        mAuthCode = authCode;
        setTaskParam("auth_code", authCode);
        return this;
    }

    @Override
    public void onSuccess(LoginWithUsernameAndPasswordResponse result, List<Object> extras) {
        super.onSuccess(result, extras);
        int status = result.getStatus();
        String loginMessage = result.getMessage();
        // Falls back to "" when the response has no base data.
        String smsTip = result.getBaseData() == null ? "" : result.getBaseData().getTip();
        switch (status) {
            // Only 20000 counts as a login here. 20003 has no case in this switch.
            case 20000: {
                String loginServiceTicket = result.data.getServiceTicket();
                String loginUid = result.data.getUid();
                String loginNickname = result.data.getNickname();
                // The ticket is masked to "***", or null when absent. The uid and nickname are
                // logged as received.
                AccountLog.i(requestMethod().getMethodName(), String.format("onSuccess, status:%d, LoginType:%s, ThirdpartyPlatform:%s, " +
                                "uid:%s, serviceTicket:%s, nickname:%s",
                        status, getLoginType().getLoginType(), getThirdpartyPlatform().getThirdpartyName(), loginUid,
                        loginServiceTicket == null ? null : "***", loginNickname));
                // Passes only the auth code, uid, ticket and nickname, with false as the flag and
                // "" for every other string slot.
                AccountStatusManager.SingletonHolder.getInstance().handleLoginSuccess(this, "",
                        mAuthCode, "",
                        "", loginUid, loginServiceTicket, "", loginNickname, false,
                        "", "");
            }
            break;
            case 52003:
                // For 52003 the permit type comes from result.data, so that response must carry
                // data.
                WatcherManager.getProxy(NetRequestCallback.class).onRequestCodeResult(this,
                        result.data.getPermitType(),
                        status,
                        loginMessage,
                        smsTip
                );
                break;

            case 50065:
                // Forwards only the status, message and tip. No request inputs are passed.
                WatcherManager.getProxy(LoginErrorCallback.class).onLoginTaskError(this, status, loginMessage, smsTip);
                break;

        }
    }

    @Override
    public void runTask() {
        StatMapBuilder eventData = StatMapBuilder.newInstance();
        eventData.put("task_name", taskName());
        eventData.put("request_id", getRequestId());
        eventData.put("method_name", getMethodName());
        eventData.put("login_type", getLoginType().getLoginType());
        eventData.put("thirdparty_platform", getThirdpartyPlatform().getThirdpartyName());
        AccountStatAgent.trackEvent("process", "login_with_username_and_password", eventData);
        // Runs after the stats event, so the event is tracked before the request goes out.
        super.runTask();
    }
}
