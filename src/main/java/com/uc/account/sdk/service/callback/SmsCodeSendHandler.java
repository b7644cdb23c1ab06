/*
 * Tracks the result of sending an SMS code and passes it to two hooks. A third-party success logs
 * a "send_sms_code_result" event with result "success" and calls onSendSmsSucceeded. A third-party
 * failure and every request, retry, cancel, timeout and data callback go through
 * reportSendSmsFailure, which logs the same event with result "fail" and calls onSendSmsFailed.
 * The request callbacks carry no login type or platform, so they read them from getLoginType and
 * getThirdpartyPlatform; both must be non-null there, because reportSendSmsFailure dereferences
 * them. An intercept only logs a "send_sms_code_challenging" event and returns false.
 */
package com.uc.account.sdk.service.callback;

import com.uc.account.sdk.stat.AccountStatAgent;
import com.uc.account.sdk.core.callback.ThirdPartyLoginCallback;
import com.uc.account.sdk.core.protocol.AccountNetRequestTask;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.platform.base.service.stat.StatMapBuilder;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

public abstract class SmsCodeSendHandler extends BaseRequestCallback implements ThirdPartyLoginCallback {

    /**
     * Called only from onThirdPartyLoginSuccess, after the success event is tracked.
     */
    public abstract void onSendSmsSucceeded(final LoginType loginType, final ThirdpartyPlatform thirdpartyPlatform);

    /**
     * The last two slots hold whichever strings the source had, such as accountMsg and data for
     * result callbacks, or accountStatus and errorMessage for HTTP-style ones.
     */
    public abstract void onSendSmsFailed(final LoginType loginType, final ThirdpartyPlatform thirdpartyPlatform, final int errorCode, final String errorMessage, final String errorMsgToString);

    /**
     * Single failure path, so each failure is tracked once before the subclass sees it. It records
     * the login type, platform name, result "fail" and the code as a decimal string, e.g. 500
     * becomes "500".
     */
    private void reportSendSmsFailure(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, int errorCode, String accountStatus, String errorMessage) {

        StatMapBuilder statBuilder = StatMapBuilder.newInstance();
        statBuilder.put("login_type", loginType.getLoginType());
        statBuilder.put("thirdparty_platform", thirdpartyPlatform.getThirdpartyName());
        statBuilder.put("result", "fail");
        statBuilder.put("status", String.valueOf(errorCode));

        AccountStatAgent.trackEvent("process", "send_sms_code_result", statBuilder);

        // accountStatus fills the hook's errorMessage slot and errorMessage fills
        // errorMsgToString.
        onSendSmsFailed(loginType, thirdpartyPlatform, errorCode, accountStatus, errorMessage);
    }

    @Override
    public final void onThirdPartyLoginFailed(AccountNetRequestTask task, LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, String appId, String ucid, String sid, String accessToken, int errorCode, String accountStatus, String errorMessage) {

        // Uses the login type and platform the callback was given; appId, ucid, sid and
        // accessToken are dropped.
        reportSendSmsFailure(loginType, thirdpartyPlatform, errorCode, accountStatus, errorMessage);
    }


    @Override
    public final void onRequestTextResult(AccountNetRequestTask task, String response, String accountStatus, String errorMessage) {

        int statusCode;
        try {
            // Null or non-numeric status text, e.g. "abc", falls back to code 0, so the failure is
            // still reported instead of throwing.
            statusCode = Integer.parseInt(accountStatus);
        } catch (Throwable t) {
            statusCode = 0;
        }

        // The fixed text becomes the status message; the login type and platform come from the
        // base class, not the task.
        reportSendSmsFailure(getLoginType(), getThirdpartyPlatform(), statusCode, "Account Request Net Error", errorMessage);
    }

    @Override
    public final void onRequestStringResult(AccountNetRequestTask task, String response, int accountStatus, String accountMsg, String data) {

        // Result callbacks pass accountMsg and data; the response body is dropped, here and in the
        // other string and bytes variants.
        reportSendSmsFailure(getLoginType(), getThirdpartyPlatform(), accountStatus, accountMsg, data);
    }

    @Override
    public final void onRequestBytesResult(AccountNetRequestTask task, byte[] body, int accountStatus, String accountMsg, String data) {

        reportSendSmsFailure(getLoginType(), getThirdpartyPlatform(), accountStatus, accountMsg, data);
    }

    @Override
    public final void onRequestError(AccountNetRequestTask task, int httpStatusCode, String accountStatus, String errorMessage) {

        // The HTTP status code becomes the error code, here and in the retry, cancel and timeout
        // variants.
        reportSendSmsFailure(getLoginType(), getThirdpartyPlatform(), httpStatusCode, accountStatus, errorMessage);
    }

    @Override
    public final void onRequestRetry(AccountNetRequestTask task, int httpStatusCode, String accountStatus, String errorMessage) {

        reportSendSmsFailure(getLoginType(), getThirdpartyPlatform(), httpStatusCode, accountStatus, errorMessage);
    }

    @Override
    public final void onRequestRetryString(AccountNetRequestTask task, String response, int accountStatus, String accountMsg, String data) {

        reportSendSmsFailure(getLoginType(), getThirdpartyPlatform(), accountStatus, accountMsg, data);
    }

    @Override
    public final void onRequestRetryBytes(AccountNetRequestTask task, byte[] body, int accountStatus, String accountMsg, String data) {

        reportSendSmsFailure(getLoginType(), getThirdpartyPlatform(), accountStatus, accountMsg, data);
    }

    @Override
    public final void onRequestCancelString(AccountNetRequestTask task, String response, int accountStatus, String accountMsg, String data) {

        reportSendSmsFailure(getLoginType(), getThirdpartyPlatform(), accountStatus, accountMsg, data);
    }

    @Override
    public final void onRequestTimeoutString(AccountNetRequestTask task, String response, int accountStatus, String accountMsg, String data) {

        reportSendSmsFailure(getLoginType(), getThirdpartyPlatform(), accountStatus, accountMsg, data);
    }

    @Override
    public final void onRequestCancel(AccountNetRequestTask task, int httpStatusCode, String accountStatus, String errorMessage) {

        reportSendSmsFailure(getLoginType(), getThirdpartyPlatform(), httpStatusCode, accountStatus, errorMessage);
    }

    @Override
    public final void onRequestCancelBytes(AccountNetRequestTask task, byte[] body, int accountStatus, String accountMsg, String data) {

        reportSendSmsFailure(getLoginType(), getThirdpartyPlatform(), accountStatus, accountMsg, data);
    }

    @Override
    public final void onRequestTimeoutBytes(AccountNetRequestTask task, byte[] body, int accountStatus, String accountMsg, String data) {

        reportSendSmsFailure(getLoginType(), getThirdpartyPlatform(), accountStatus, accountMsg, data);
    }

    @Override
    public final void onRequestDataReceived(AccountNetRequestTask task, byte[] body, int accountStatus, String accountMsg, String data) {

        reportSendSmsFailure(getLoginType(), getThirdpartyPlatform(), accountStatus, accountMsg, data);
    }

    @Override
    public final void onRequestDataFinished(AccountNetRequestTask task, byte[] body, int accountStatus, String accountMsg, String data) {

        reportSendSmsFailure(getLoginType(), getThirdpartyPlatform(), accountStatus, accountMsg, data);
    }

    @Override
    public final void onRequestTimeout(AccountNetRequestTask task, int httpStatusCode, String accountStatus, String errorMessage) {

        reportSendSmsFailure(getLoginType(), getThirdpartyPlatform(), httpStatusCode, accountStatus, errorMessage);
    }

    @Override
    public final void onThirdPartyLoginSuccess(AccountNetRequestTask task, LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, String appId, String ucid, String sid, String accessToken, int errorCode, String accountStatus, String errorMessage) {

        // Unlike the failure event, the success event carries no status code.
        StatMapBuilder statBuilder = StatMapBuilder.newInstance();
        statBuilder.put("login_type", loginType.getLoginType());
        statBuilder.put("thirdparty_platform", thirdpartyPlatform.getThirdpartyName());
        statBuilder.put("result", "success");

        AccountStatAgent.trackEvent("process", "send_sms_code_result", statBuilder);

        // appId, ucid, sid and accessToken are not passed on; the hook gets only the login type
        // and platform.
        onSendSmsSucceeded(loginType, thirdpartyPlatform);
    }

    @Override
    public final boolean onThirdPartyLoginIntercept(AccountNetRequestTask task, LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, String appId, String openId, String sid, String accessToken, String activeUrl, int errorCode, String accountStatus, String errorMessage) {

        StatMapBuilder statBuilder = StatMapBuilder.newInstance();
        statBuilder.put("login_type", loginType.getLoginType());
        statBuilder.put("thirdparty_platform", thirdpartyPlatform.getThirdpartyName());

        // No hook is called for an intercept; only this event is logged.
        AccountStatAgent.trackEvent("process", "send_sms_code_challenging", statBuilder);

        // Returns false after tracking, whatever the arguments.
        return false;
    }
}
