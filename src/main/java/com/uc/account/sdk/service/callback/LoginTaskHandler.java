/*
 * Reports SMS-code login outcomes. Both the success and the failure callback log an
 * "invalid_sms_code" event and then call onLoginResult; the flag stored under new_sms_code is the
 * only thing that differs. Retry and cancellation skip that event and go through
 * reportLoginFailure. All overrides are final, so subclasses implement only onLoginResult.
 */
package com.uc.account.sdk.service.callback;

import com.uc.account.sdk.stat.AccountStatAgent;
import com.uc.account.sdk.core.callback.AccountLoginCallback;
import com.uc.account.sdk.core.protocol.AccountNetLoginTask;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.platform.base.service.stat.StatMapBuilder;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

public abstract class LoginTaskHandler extends BaseLoginCallback implements AccountLoginCallback {

    /**
     * Single hook for both success and failure callbacks; a subclass can tell them apart only by
     * errorCode and the message arguments.
     */
    public abstract void onLoginResult(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, int errorCode, String errorMessage, String errorMsgToString);

    /**
     * The event reads the task's own fields, so the task and its login type and platform must be
     * non-null. loginResult is stored as "true" or "false" under new_sms_code, and errorCode as
     * its decimal string.
     */
    private void reportSmsCodeResult(AccountNetLoginTask task, String requestId, String accountUcid, String password, String pin, boolean loginResult, int errorCode, String errorMessage, String errorMsgToString) {

        StatMapBuilder statBuilder = StatMapBuilder.newInstance();
        statBuilder.put("task_name", task.taskName());
        statBuilder.put("request_id", task.getRequestId());
        statBuilder.put("method_name", task.getMethodName());
        statBuilder.put("login_type", task.getLoginType().getLoginType());
        statBuilder.put("thirdparty_platform", task.getThirdpartyPlatform().getThirdpartyName());
        statBuilder.put("new_sms_code", String.valueOf(loginResult));
        statBuilder.put("status", String.valueOf(errorCode));

        // The event is logged before the hook, so it is recorded even if the subclass throws.
        AccountStatAgent.trackEvent("process", "invalid_sms_code", statBuilder);

        // The task's login type and platform are used, not any value passed in by the caller.
        onLoginResult(task.getLoginType(), task.getThirdpartyPlatform(), errorCode, errorMessage, errorMsgToString);
    }

    @Override
    public final void onAccountLoginFailed(AccountNetLoginTask task, String requestId, String accountUcid, String password, String pin, int httpStatusCode, String accountStatus, String errorMessage) {

        // Failure records new_sms_code as true; the HTTP status becomes errorCode and
        // accountStatus the message.
        reportSmsCodeResult(task, requestId, accountUcid, password, pin, true, httpStatusCode, accountStatus, errorMessage);
    }

    @Override
    public final void onAccountLoginSuccess(AccountNetLoginTask task, String requestId, String accountUcid, String password, String pin, int httpStatusCode, String accountStatus, String errorMessage) {

        // Success takes the same path with new_sms_code false, so it too reaches onLoginResult
        // rather than a separate success hook.
        reportSmsCodeResult(task, requestId, accountUcid, password, pin, false, httpStatusCode, accountStatus, errorMessage);
    }

    @Override
    public final void onAccountLoginRetry(AccountNetLoginTask task, String requestId, String accountUcid, String password, String pin, int httpStatusCode, String accountStatus, String errorMessage) {

        // Retry, like cancellation below, goes to reportLoginFailure with the task's login type
        // and platform and logs no invalid_sms_code event.
        reportLoginFailure(task, task.getLoginType(), task.getThirdpartyPlatform(), httpStatusCode, accountStatus, errorMessage);
    }

    @Override
    public final void onAccountLoginCancelled(AccountNetLoginTask task, String requestId, String accountUcid, String password, String pin, int httpStatusCode, String accountStatus, String errorMessage) {

        reportLoginFailure(task, task.getLoginType(), task.getThirdpartyPlatform(), httpStatusCode, accountStatus, errorMessage);
    }
}
