/*
 * Login base callback that tracks two events on success and one on failure, then forwards a
 * reduced set of values to the abstract onLoginSuccess and onLoginFailure that subclasses
 * implement. The success path reads login type and platform from the AccountNetLoginTask itself.
 * Every NetRequestCallback hook is routed into reportLoginFailure using mLoginType and
 * mThirdpartyPlatform from BaseRequestCallback, so those fields must be set before a request
 * reports back. The success entry and the request hooks are final; onLoginFailed can still be
 * overridden.
 */
package com.uc.account.sdk.service.callback;

import com.uc.account.sdk.core.callback.LoginTaskCallback;
import com.uc.account.sdk.core.protocol.AccountNetLoginTask;
import com.uc.account.sdk.core.protocol.AccountNetRequestTask;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.stat.AccountStatAgent;
import com.uc.platform.base.service.stat.StatMapBuilder;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

/**
 * desc   : 实现登录相关回调。
 *
 */

public abstract class BaseLoginCallback extends BaseRequestCallback implements LoginTaskCallback {
    /**
     * Final entry from the login task: tracks statistics, then calls the abstract overload.
     * accountAccountId, accountServiceTicket, accountAvatar and accountAvatarUri are received here
     * but not passed on to subclasses.
     */
    @Override
    public final void onLoginSuccess(AccountNetLoginTask accountNetLoginTask,
                                     String accountAccountId,
                                     String accountServiceTicket,
                                     String accountAvatar,
                                     String accountAvatarUri,
                                     String accountNickname,
                                     String accountExtInfo,
                                     String accountThirdpartyNickname,
                                     String accountThirdpartyAvatar,
                                     boolean accountIsFirstTimeLogin,
                                     String accountPhone,
                                     String accountLoginType) {
        // Process-level event: task name, request id and method name identify the request, and
        // register holds accountIsFirstTimeLogin as "true" or "false".
        final StatMapBuilder statTask = StatMapBuilder.newInstance();
        String taskName = accountNetLoginTask.taskName();
        String requestId = accountNetLoginTask.getRequestId();
        String methodName = accountNetLoginTask.getMethodName();
        statTask.put("task_name", taskName);
        statTask.put("request_id", requestId);
        statTask.put("method_name", methodName);
        // getLoginType() and getThirdpartyPlatform() are dereferenced without checks, so the login
        // task must carry both objects, even for a login that is not third-party.
        String loginType = accountNetLoginTask.getLoginType().getLoginType();
        String thirdpartyPlatformName = accountNetLoginTask.getThirdpartyPlatform().getThirdpartyName();
        statTask.put("login_type", loginType);
        statTask.put("thirdparty_platform", thirdpartyPlatformName);
        statTask.put("register", String.valueOf(accountIsFirstTimeLogin));

        AccountStatAgent.trackEvent(
                "process", "login_success",
                statTask);
        // 单独打登录事件
        final LoginType accountLoginType2 = accountNetLoginTask.getLoginType();
        final ThirdpartyPlatform thirdpartyPlatform = accountNetLoginTask.getThirdpartyPlatform();
        StatMapBuilder bizTask = StatMapBuilder.newInstance();
        bizTask.put("login_type", accountLoginType2.getLoginType());
        bizTask.put("thirdparty_platform", thirdpartyPlatform.getThirdpartyName());
        AccountStatAgent.trackEvent(
                "biz", "login_success",
                bizTask);

        // Subclasses get the LoginType and ThirdpartyPlatform objects rather than their name
        // strings, plus the profile values; accountLoginType is the string argument, separate from
        // the LoginType read from the task.
        this.onLoginSuccess(accountNetLoginTask.getLoginType(),
                accountNetLoginTask.getThirdpartyPlatform(),
                accountNickname, accountExtInfo, accountThirdpartyNickname,
                accountThirdpartyAvatar, accountIsFirstTimeLogin, accountPhone,
                accountLoginType
        );
    }
    /**
     * Implemented by subclasses to react to a completed login; called only after both success
     * events have been tracked.
     */
    public abstract void onLoginSuccess(LoginType loginType,
                                        ThirdpartyPlatform thirdpartyPlatform,
                                        String accountNickname,
                                        String accountExtInfo,
                                        String accountThirdpartyNickname,
                                        String accountThirdpartyAvatar,
                                        boolean accountIsFirstTimeLogin,
                                        String accountPhone,
                                        String accountLoginType);
    ///////////////////////////////////////////////////////////////////////////
    // errors
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 上报登录失败并回调。
     */
    protected final void reportLoginFailure(AccountNetRequestTask requestTask,
                                    LoginType loginType, ThirdpartyPlatform thirdpartyPlatform,
                                    int errorCode, String errorMessage, String errorDescription) {
        // Tracks a process login_fail event with the request identity, login type and platform
        // names, and status set to errorCode as a decimal string (e.g. -1 becomes "-1"). The same
        // values then go to onLoginFailure.
        final StatMapBuilder statTask = StatMapBuilder.newInstance();
        String taskName = requestTask.taskName();
        String requestId = requestTask.getRequestId();
        String methodName = requestTask.getMethodName();
        statTask.put("task_name", taskName);
        statTask.put("request_id", requestId);
        statTask.put("method_name", methodName);
        // loginType and thirdpartyPlatform are dereferenced here, so a null from the caller throws
        // before any event or callback. For the request hooks, that null is an unset mLoginType or
        // mThirdpartyPlatform.
        String loginTypeName = loginType.getLoginType();
        String thirdpartyPlatformName = thirdpartyPlatform.getThirdpartyName();
        statTask.put("login_type", loginTypeName);
        statTask.put("thirdparty_platform", thirdpartyPlatformName);
        statTask.put("status", String.valueOf(errorCode));
        AccountStatAgent.trackEvent(
                "process",
                "login_fail", statTask);
        // Only the type, platform, code, message and description reach the subclass; task name and
        // request id go to tracking alone.
        this.onLoginFailure(
                loginType, thirdpartyPlatform,
                errorCode, errorMessage, errorDescription);
    }
    /**
     * Subclass hook for every failure path of this class, whether the login task or a request hook
     * reports it.
     */
    public abstract void onLoginFailure(LoginType loginType,
                                                          ThirdpartyPlatform thirdpartyPlatform,
                                                          int errorCode, String errorMessage, String errorDescription);

    /**
     * Of the task's failure values, statusCode becomes the error code and errorDescCode the
     * description, while errorCode and errorDescription are not forwarded. Because this method is
     * not final, a subclass may change this routing.
     */
    @Override
    public void onLoginFailed(AccountNetLoginTask accountNetLoginTask,
                              String errorCode, String errorDescription,
                              int statusCode, String errorMessage, String errorDescCode) {
        this.reportLoginFailure(accountNetLoginTask, accountNetLoginTask.getLoginType(), accountNetLoginTask.getThirdpartyPlatform(),
                statusCode, errorMessage, errorDescCode);
    }

    ///////////////////////////////////////////////////////////////////////////
    // errors@NetRequestCallback
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public final void onRequestTextResult(AccountNetRequestTask accountNetRequestTask, String s, String ss, String errorDescription) {
        // Stays 0 when ss is null or not a decimal integer, since parseInt's exception is
        // swallowed; e.g. "1003" gives 1003, "abc" gives 0.
        int errorCode = 0;
        try {
            errorCode = Integer.parseInt(ss);
        } catch (Throwable ignore) {
            //ignore
        }
        // The message is fixed text; s is not used, and ss only supplies the numeric code.
        this.reportLoginFailure(accountNetRequestTask, getLoginType(), getThirdpartyPlatform(),
                errorCode,
                "Account Request Net Error",
                errorDescription);
    }

    @Override
    public final void onRequestStringResult(AccountNetRequestTask accountNetRequestTask, String apiString, int statusCode, String description, String reason) {
        // statusCode, description and reason become code, message and description; the apiString
        // argument is not forwarded.
        this.reportLoginFailure(accountNetRequestTask, getLoginType(), getThirdpartyPlatform(),
                statusCode,
                description,
                reason);
    }

    @Override
    public final void onRequestBytesResult(AccountNetRequestTask accountNetRequestTask, byte[] bytes, int statusCode, String description, String reason) {
        this.reportLoginFailure(accountNetRequestTask, getLoginType(), getThirdpartyPlatform(),
                statusCode,
                description,
                reason);
    }

    @Override
    public final void onRequestError(AccountNetRequestTask accountNetRequestTask, int statusCode,
                                     String apiString, String description) {
        // Unlike the hooks around it, apiString is forwarded as the message and description as the
        // error description.
        this.reportLoginFailure(accountNetRequestTask, getLoginType(), getThirdpartyPlatform(),
                statusCode,
                apiString,
                description);
    }

    @Override
    public final void onRequestRetry(AccountNetRequestTask accountNetRequestTask, int statusCode, String apiString, String description) {
        // Retry, cancel and timeout notices below are all reported as login failures, so a
        // subclass can tell them from a server error only by the code and texts.
        this.reportLoginFailure(accountNetRequestTask, getLoginType(), getThirdpartyPlatform(),
                statusCode, apiString, description);
    }

    @Override
    public final void onRequestRetryString(AccountNetRequestTask accountNetRequestTask, String s, int statusCode, String errMsg, String msg) {
        this.reportLoginFailure(accountNetRequestTask, getLoginType(), getThirdpartyPlatform(),
                statusCode, errMsg, msg);
    }

    @Override
    public final void onRequestRetryBytes(AccountNetRequestTask accountNetRequestTask, byte[] bytes, int statusCode, String errMsg, String msg) {
        this.reportLoginFailure(accountNetRequestTask, getLoginType(), getThirdpartyPlatform(),
                statusCode, errMsg, msg);
    }

    @Override
    public final void onRequestCancelString(AccountNetRequestTask accountNetRequestTask, String s, int statusCode, String errMsg, String msg) {
        this.reportLoginFailure(accountNetRequestTask, getLoginType(), getThirdpartyPlatform(),
                statusCode, errMsg, msg);
    }

    @Override
    public final void onRequestTimeoutString(AccountNetRequestTask accountNetRequestTask, String s, int statusCode, String errMsg, String msg) {
        this.reportLoginFailure(accountNetRequestTask, getLoginType(), getThirdpartyPlatform(),
                statusCode, errMsg, msg);
    }

    @Override
    public final void onRequestCancel(AccountNetRequestTask accountNetRequestTask, int statusCode, String errMsg, String msg) {
        this.reportLoginFailure(accountNetRequestTask, getLoginType(), getThirdpartyPlatform(),
                statusCode, errMsg, msg);
    }

    @Override
    public final void onRequestCancelBytes(AccountNetRequestTask accountNetRequestTask, byte[] bytes, int statusCode, String description, String reason) {
        this.reportLoginFailure(accountNetRequestTask, getLoginType(), getThirdpartyPlatform(),
                statusCode, description, reason);
    }

    @Override
    public final void onRequestTimeoutBytes(AccountNetRequestTask accountNetRequestTask, byte[] bytes, int statusCode, String description, String reason) {
        this.reportLoginFailure(accountNetRequestTask, getLoginType(), getThirdpartyPlatform(),
                statusCode, description, reason);
    }

    @Override
    public final void onRequestTimeout(AccountNetRequestTask accountNetRequestTask, int statusCode, String errMsg, String msg) {
        this.reportLoginFailure(accountNetRequestTask, getLoginType(), getThirdpartyPlatform(),
                statusCode, errMsg, msg);
    }

    @Override
    public final void onRequestDataReceived(AccountNetRequestTask accountNetRequestTask, byte[] bytes, int statusCode, String description, String reason) {
        // Data arrival and completion also take the failure path, with the byte payload dropped; a
        // success reaches subclasses only through the login task's onLoginSuccess.
        this.reportLoginFailure(accountNetRequestTask, getLoginType(), getThirdpartyPlatform(),
                statusCode, description, reason);
    }

    @Override
    public final void onRequestDataFinished(AccountNetRequestTask accountNetRequestTask, byte[] bytes, int statusCode, String description, String reason) {
        this.reportLoginFailure(accountNetRequestTask, getLoginType(), getThirdpartyPlatform(),
                statusCode, description, reason);
    }

}
