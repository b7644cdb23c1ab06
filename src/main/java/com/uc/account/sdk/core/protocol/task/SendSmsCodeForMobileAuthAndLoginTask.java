/*
 * Asks the server to send an SMS code for a mobile number, together with an auth code, a
 * third-party token, an open id and a login type. It then reports the outcome to callbacks. The
 * setters store values in fields, and all except setLoginType add request parameters.
 * setThirdpartyPlatform adds "third_party_name" only when the login type is already THIRDPARTY, so
 * setLoginType has to be called first. runTask tracks a stats event with sensitive values masked
 * and then delegates to the base task. onSuccess logs the whole response and routes its status to
 * ThirdPartyLoginCallback or NetRequestCallback.
 */
package com.uc.account.sdk.core.protocol.task;

import com.uc.account.sdk.core.callback.NetRequestCallback;
import com.uc.account.sdk.core.callback.ThirdPartyLoginCallback;
import com.uc.account.sdk.core.model.SendSmsCodeForMobileAuthAndLoginResponse;
import com.uc.account.sdk.core.protocol.AccountNetRequestTask;
import com.uc.account.sdk.core.protocol.AccountRequestMethod;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.core.protocol.interfaces.ISendSmsCodeForMobileAuthAndLogin;
import com.uc.account.sdk.util.log.AccountLog;
import com.uc.account.sdk.stat.AccountStatAgent;
import com.uc.account.sdk.watcher.WatcherManager;
import com.uc.platform.base.service.stat.StatMapBuilder;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

import java.util.List;

/**
 * 发送短信验证码
 */
public class SendSmsCodeForMobileAuthAndLoginTask extends AccountNetRequestTask<SendSmsCodeForMobileAuthAndLoginResponse> implements ISendSmsCodeForMobileAuthAndLogin {

    private String mobile;
    private String thirdpartyToken;
    private String openId;
    /**
     * Fixed at construction. For example, millisecond 1234 makes taskName return
     * "SendSmsCodeForMobileAuthAndLoginTask1234".
     */
    private final String TIMESTAMP = String.valueOf(System.currentTimeMillis());
    private String mAuthCode;
    /**
     * Never sent as a request parameter. It gates "third_party_name" and is echoed to callbacks
     * and stats.
     */
    private LoginType mLoginType;
    private ThirdpartyPlatform mThirdpartyPlatform;

    public SendSmsCodeForMobileAuthAndLoginTask() {
        super(SendSmsCodeForMobileAuthAndLoginResponse.class);
    }

    @Override
    public AccountRequestMethod requestMethod() {
        return AccountRequestMethod.SEND_SMS_CODE_FOR_MOBILE_AUTH_AND_LOGIN;
    }

    @Override
    public String taskName() {
        return "SendSmsCodeForMobileAuthAndLoginTask" + TIMESTAMP;
    }

    @Override
    public ISendSmsCodeForMobileAuthAndLogin setMobile(String mobile) {
        this.mobile = mobile;
        setTaskParam("mobile", mobile);
        return this;
    }

    @Override
    public ISendSmsCodeForMobileAuthAndLogin setAuthCode(String authCode) {
        mAuthCode = authCode;
        // Here the auth code is sent to the server as "auth_code", as well as being kept for the
        // callbacks.
        setTaskParam("auth_code", mAuthCode);
        return this;
    }

    @Override
    public ISendSmsCodeForMobileAuthAndLogin setThirdpartyToken(String thirdpartyToken) {
        this.thirdpartyToken = thirdpartyToken;
        setTaskParam("third_party_token", thirdpartyToken);
        return this;
    }

    @Override
    public ISendSmsCodeForMobileAuthAndLogin setThirdpartyPlatform(ThirdpartyPlatform thirdpartyPlatform) {
        mThirdpartyPlatform = thirdpartyPlatform;
        // setLoginType(THIRDPARTY) followed by setThirdpartyPlatform(p) sends p's name. In the
        // opposite order mLoginType is still null at this check, so only the field is set.
        if (mLoginType == LoginType.THIRDPARTY) {
            // Dereferences the platform, so passing null while the type is THIRDPARTY throws a
            // NullPointerException.
            setTaskParam("third_party_name", mThirdpartyPlatform.getThirdpartyName());
        }
        return this;
    }

    @Override
    public ISendSmsCodeForMobileAuthAndLogin setOpenId(String openId) {
        this.openId = openId;
        setTaskParam("open_id", openId);
        return this;
    }

    @Override
    public ISendSmsCodeForMobileAuthAndLogin setLoginType(LoginType loginType) {
        mLoginType = loginType;
        return this;
    }

    @Override
    public void onSuccess(SendSmsCodeForMobileAuthAndLoginResponse result, List<Object> extras) {
        super.onSuccess(result, extras);
        int status = result.getStatus();
        String loginMessage = result.getMessage();
        // Falls back to "" when base data is null.
        String smsTip = result.getBaseData() == null ? "" : result.getBaseData().getTip();
        // Logs the whole response through toString, with nothing masked.
        AccountLog.i(taskName(), String.format("onSuccess, result:%s", result.toString()));
        switch (status) {
            case 20000:
            // 20000 and 20004 both go to the success callback with every request input.
            case 20004: {
                WatcherManager.getProxy(ThirdPartyLoginCallback.class).onThirdPartyLoginSuccess(this,
                        mLoginType,
                        mThirdpartyPlatform,
                        mobile,
                        mAuthCode,
                        thirdpartyToken,
                        openId,
                        status,
                        loginMessage,
                        smsTip
                );
            }
            break;
            case 50002:
            case 50003:
            case 50004:
            case 50073:
            // These five statuses all go to the failure callback with the same arguments as the
            // success case.
            case 51007: {
                WatcherManager.getProxy(ThirdPartyLoginCallback.class).onThirdPartyLoginFailed(this,
                        mLoginType,
                        mThirdpartyPlatform,
                        mobile,
                        mAuthCode,
                        thirdpartyToken,
                        openId,
                        status,
                        loginMessage,
                        smsTip
                );
            }
            break;
            case 52003: {
                // The permit type is read from result.data, so a 52003 response must carry data.
                WatcherManager.getProxy(NetRequestCallback.class).onRequestCodeResult(this,
                        result.data.getPermitType(),
                        status,
                        loginMessage,
                        smsTip
                );
            }
            break;
            case 54000:
            case 54001: {
                // The intercept callback also gets the auth URI from result.data, passed between
                // the platform and the mobile number.
                WatcherManager.getProxy(ThirdPartyLoginCallback.class).onThirdPartyLoginIntercept(this,
                        mLoginType,
                        mThirdpartyPlatform,
                        result.data.getAuthUri(),
                        mobile,
                        mAuthCode,
                        thirdpartyToken,
                        openId,
                        status,
                        loginMessage,
                        smsTip
                );
            }
            break;
        }
    }

    @Override
    public void runTask() {
        // Copies the fields into locals so the event below is built from one consistent snapshot.
        LoginType loginType = mLoginType;
        ThirdpartyPlatform thirdpartyPlatform = mThirdpartyPlatform;
        String loginMobile = mobile;
        String code = mAuthCode;
        String token = thirdpartyToken;
        String openId = this.openId;

        StatMapBuilder eventData = StatMapBuilder.newInstance();
        eventData.put("task_name", taskName());
        eventData.put("request_id", getRequestId());
        eventData.put("method_name", getMethodName());
        // Both loginType and thirdpartyPlatform are dereferenced here, so setLoginType and
        // setThirdpartyPlatform must both be called with non-null values before runTask, or it
        // throws a NullPointerException.
        eventData.put("login_type", loginType.getLoginType());
        eventData.put("thirdparty_platform", thirdpartyPlatform.getThirdpartyName());
        // The mobile, auth code and token become "***" when set and null when not. The open id is
        // recorded as is.
        eventData.put("mobile", loginMobile == null ? null : "***");
        eventData.put("auth_code", code == null ? null : "***");
        eventData.put("thirdparty_token", token == null ? null : "***");
        eventData.put("open_id", openId);
        AccountStatAgent.trackEvent("process", "send_sms_code_start", eventData);
        // The request is issued only after the start event has been tracked.
        super.runTask();
    }
}
