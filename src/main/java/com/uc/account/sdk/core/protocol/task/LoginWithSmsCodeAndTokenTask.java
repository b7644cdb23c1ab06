/*
 * Runs an SMS-code login that can also carry a third-party token and open id, and maps each server
 * status to a handler. The setters store values in fields and in request parameters. setAuthCode
 * is the exception: it only keeps the code in a field, for later handlers. runTask tracks a start
 * event and then delegates to the base login task. onSuccess lets the base class see the result
 * first. It then treats 20000 and 20003 as a finished login in the account status manager. Six
 * other statuses go to AccountLoginCallback or NetRequestCallback watchers, and statuses with no
 * case are left alone here.
 */
package com.uc.account.sdk.core.protocol.task;

import com.uc.account.sdk.AccountStatusManager;
import com.uc.account.sdk.core.callback.AccountLoginCallback;
import com.uc.account.sdk.core.callback.NetRequestCallback;
import com.uc.account.sdk.core.model.LoginWithSmsCodeAndTokenResponse;
import com.uc.account.sdk.core.protocol.AccountNetLoginTask;
import com.uc.account.sdk.core.protocol.AccountRequestMethod;
import com.uc.account.sdk.core.protocol.interfaces.ILoginWithSmsCodeAndTokenTask;
import com.uc.account.sdk.util.log.AccountLog;
import com.uc.account.sdk.stat.AccountStatAgent;
import com.uc.account.sdk.watcher.WatcherManager;
import com.uc.platform.base.service.stat.StatMapBuilder;

import java.util.List;

/**
 * 短信验证码登录
 */
public class LoginWithSmsCodeAndTokenTask extends AccountNetLoginTask<LoginWithSmsCodeAndTokenResponse> implements ILoginWithSmsCodeAndTokenTask {

    /**
     * The fields mirror the request inputs so that onSuccess can echo them into whichever handler
     * the status selects.
     */
    private String mobile;
    private String smsCode;
    private String thirdpartyToken;
    private String openId;
    /**
     * Not sent to the server by any code in this class. It only travels into handleLoginSuccess
     * and the AccountLoginCallback calls.
     */
    private String mAuthCode;
    /**
     * Set once at construction, so taskName stays stable for this instance. For example,
     * millisecond 1234 gives "LoginWithSmsCodeAndTokenTask1234".
     */
    private final String TIMESTAMP = String.valueOf(System.currentTimeMillis());

    public LoginWithSmsCodeAndTokenTask() {
        super(LoginWithSmsCodeAndTokenResponse.class);
    }

    @Override
    public AccountRequestMethod requestMethod() {
        return AccountRequestMethod.LOGIN_WITH_SMS_CODE_AND_TOKEN;
    }

    @Override
    public ILoginWithSmsCodeAndTokenTask setThirpartyToken(String thirdpartyToken) {
        // The method name is spelled setThirpartyToken. It stores the token and sends it under the
        // key "third_party_token".
        this.thirdpartyToken = thirdpartyToken;
        setTaskParam("third_party_token", thirdpartyToken);
        return this;
    }

    @Override
    public ILoginWithSmsCodeAndTokenTask setMobile(String mobile) {
        this.mobile = mobile;
        setTaskParam("mobile", mobile);
        return this;
    }

    @Override
    public ILoginWithSmsCodeAndTokenTask setSmsCode(String smsCode) {
        this.smsCode = smsCode;
        setTaskParam("sms_code", smsCode);
        return this;
    }

    @Override
    public ILoginWithSmsCodeAndTokenTask setOpenId(String openId) {
        this.openId = openId;
        setTaskParam("open_id", openId);
        return this;
    }

    @Override
    public ILoginWithSmsCodeAndTokenTask setAuthCode(String authCode) {
        // Unlike the other setters, this one makes no setTaskParam call, so the value stays local
        // to the task.
        mAuthCode = authCode;
        return this;
    }

    @Override
    public String taskName() {
        return "LoginWithSmsCodeAndTokenTask" + TIMESTAMP;
    }

    @Override
    public void onSuccess(LoginWithSmsCodeAndTokenResponse result, List<Object> extras) {
        super.onSuccess(result, extras);
        int status = result.getStatus();
        String loginMessage = result.getMessage();
        // Falls back to "" when the response has no base data, so every callback below gets a
        // non-null tip from this path.
        String smsTip = result.getBaseData() == null ? "" : result.getBaseData().getTip();
        switch (status) {
            case 20000:
            // Statuses 20000 and 20003 share one branch. For both, status == 20004 in the call
            // below evaluates to false.
            case 20003: {
                // Reads result.data without a null check, so these statuses must come with data.
                String loginServiceTicket = result.data.getServiceTicket();
                String loginUid = result.data.getUid();
                String avatarUri = result.data.getAvatarUri();
                String nickname = result.data.getNickname();
                String thirdpartyNickname = result.data.getThirdpartyNickname();
                String thirdpartyAvatarUri = result.data.getThirdpartyAvatarUri();
                // Uid, nickname and both avatars are logged as received. The ticket is reduced to
                // "***", or null when it is absent.
                AccountLog.i(requestMethod().getMethodName(), String.format("onSuccess, status:%d, LoginType:%s, ThirdpartyPlatform:%s, " +
                                "uid:%s, serviceTicket:%s, nickname:%s, avatarUri:%s, thirdpartyNickname:%s, thirdpartyAvatar:%s",
                        status, getLoginType().getLoginType(), getThirdpartyPlatform().getThirdpartyName(), loginUid,
                        loginServiceTicket == null ? null : "***", nickname, avatarUri, thirdpartyNickname, thirdpartyAvatarUri));
                // Passes the four request inputs first (mobile, auth code, third-party token, open
                // id), then the uid, ticket and profile fields from the response.
                AccountStatusManager.SingletonHolder.getInstance().handleLoginSuccess(this, mobile,
                        mAuthCode, thirdpartyToken,
                        openId, loginUid, loginServiceTicket, avatarUri, nickname, status == 20004, thirdpartyNickname,
                        thirdpartyAvatarUri);
            }
            break;

            case 50061:
                // 50061 goes to the retry callback with the same request inputs plus the server's
                // status, message and tip.
                WatcherManager.getProxy(AccountLoginCallback.class).onAccountLoginRetry(this, mobile,
                        mAuthCode, thirdpartyToken,
                        openId, status,
                        loginMessage,
                        smsTip);
                break;

            // 50062 goes to the cancel callback with the same arguments as the retry case.
            case 50062:
                WatcherManager.getProxy(AccountLoginCallback.class).onAccountLoginCancelled(this, mobile,
                        mAuthCode, thirdpartyToken,
                        openId, status,
                        loginMessage,
                        smsTip
                );
                break;

            case 52003:
                // For 52003 the permit type is read from result.data, not from base data, so this
                // response must carry data.
                WatcherManager.getProxy(NetRequestCallback.class).onRequestCodeResult(this,
                        result.data.getPermitType(),
                        status,
                        loginMessage,
                        smsTip
                );
                break;

            case 52004:
                // 52004 goes to the failure callback with the full set of request inputs.
                WatcherManager.getProxy(AccountLoginCallback.class).onAccountLoginFailed(this,
                        mobile,
                        mAuthCode,
                        thirdpartyToken,
                        openId,
                        status,
                        loginMessage,
                        smsTip
                );
                break;
            case 53000:
                // 53000 is only reported through the watcher callback. handleLoginSuccess is not
                // called for it.
                WatcherManager.getProxy(AccountLoginCallback.class).onAccountLoginSuccess(this,
                        mobile,
                        mAuthCode,
                        thirdpartyToken,
                        openId,
                        status,
                        loginMessage,
                        smsTip
                );
                break;
            // This status goes to onLoginFailed, without mobile or auth code.
            case 53009:
                WatcherManager.getProxy(AccountLoginCallback.class).onLoginFailed(this,
                        thirdpartyToken,
                        openId,
                        status,
                        loginMessage,
                        smsTip
                );
                break;
        }
    }

    @Override
    public void runTask() {
        // The stats event records only task, request and login metadata. No mobile, code or token
        // goes into it.
        StatMapBuilder eventData = StatMapBuilder.newInstance();
        eventData.put("task_name", taskName());
        eventData.put("request_id", getRequestId());
        eventData.put("method_name", getMethodName());
        eventData.put("login_type", getLoginType().getLoginType());
        eventData.put("thirdparty_platform", getThirdpartyPlatform().getThirdpartyName());
        AccountStatAgent.trackEvent("process", "login_with_sms_code_start", eventData);
        // The base task runs after the start event has been tracked.
        super.runTask();
    }
}
