/*
 * Relays the outcome of account SDK tasks to the callback that the caller registered for each
 * task, keyed by the task's name. Each event method logs its arguments, with tokens and codes
 * passed through mask. It then fetches the callback with CallbackRegistry.unregister and forwards
 * the arguments only when that callback implements the matching interface, so a missing or
 * mismatched callback drops the event silently. Third-party auth successes and a failed account
 * login also start follow-up tasks through AccountSDKTaskManager, handing on the same callback
 * object. The risk-challenge path keeps a pending continuation in the static
 * ChallengeCallbackHolder.callback while AccountAuthActivity runs.
 */
package com.uc.account.sdk.service;

import android.content.Intent;
import android.text.TextUtils;

import com.uc.account.sdk.AccountSDK;
import com.uc.account.sdk.AccountSDKTaskManager;
import com.uc.account.sdk.core.callback.AccountLoginCallback;
import com.uc.account.sdk.core.callback.AuditStateCallback;
import com.uc.account.sdk.core.callback.LoginErrorCallback;
import com.uc.account.sdk.core.callback.MobileTokenLoginCallback;
import com.uc.account.sdk.core.callback.NetRequestCallback;
import com.uc.account.sdk.core.callback.NetRequestResultCallback;
import com.uc.account.sdk.core.callback.NetRequestStatusCallback;
import com.uc.account.sdk.core.callback.PhoneLoginCallback;
import com.uc.account.sdk.core.callback.ThirdPartyLoginCallback;
import com.uc.account.sdk.core.protocol.AccountAuditState;
import com.uc.account.sdk.core.protocol.AccountNetLoginTask;
import com.uc.account.sdk.core.protocol.AccountNetRequestTask;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.core.protocol.interfaces.ILoginWithThirdpartyToken;
import com.uc.account.sdk.core.protocol.interfaces.ISendSmsCodeForMobileAuthAndLogin;
import com.uc.account.sdk.core.protocol.task.LoginWithMobileAuthTokenTask;
import com.uc.account.sdk.core.ui.AccountAuthActivity;
import com.uc.account.sdk.core.ui.AccountAuthChallengingCallback;
import com.uc.account.sdk.core.ui.ChallengeCallbackHolder;
import com.uc.account.sdk.service.callback.BaseRequestCallback;
import com.uc.account.sdk.service.callback.CallbackRegistry;
import com.uc.account.sdk.service.callback.NetRequestFailureHandler;
import com.uc.account.sdk.service.callback.ThirdPartyLoginHandler;
import com.uc.account.sdk.third.AccountThirdAuthError;
import com.uc.account.sdk.third.AccountThirdConfig;
import com.uc.account.sdk.third.IWechatRequestTask;
import com.uc.account.sdk.third.ThirdpartyAuthWatcher;
import com.uc.account.sdk.util.log.AccountLog;
import com.uc.account.sdk.stat.AccountStatAgent;
import com.uc.platform.base.service.stat.StatMapBuilder;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

/**
 * Implements each callback interface whose events it relays, so one instance can receive all of
 * them. It holds no instance fields, so the only state its methods touch is reached through
 * CallbackRegistry's static methods and the static ChallengeCallbackHolder.callback.
 */
public final class AccountWatcherHandler implements NetRequestCallback, AccountLoginCallback, PhoneLoginCallback, MobileTokenLoginCallback, LoginErrorCallback, ThirdPartyLoginCallback, AuditStateCallback, ThirdpartyAuthWatcher, NetRequestResultCallback, NetRequestStatusCallback {
    private static final String TAG = "AccountWatcherHandler";

    // Keeps credentials such as tokens and codes out of the log output
    private static String mask(String value) {
        // TextUtils.isEmpty is true for both null and an empty string, so those pass through
        // unchanged and any other value becomes the fixed "***". A log line therefore shows
        // whether a credential was present without showing its content. Values not wrapped in
        // mask, such as mobile and openId, are logged as given.
        return TextUtils.isEmpty(value) ? value : "***";
    }

    /**
     * Always returns true, whatever the caller's callback decides, so the event counts as handled
     * even when no ThirdPartyLoginCallback is registered. curLoginType and curThirdpartyPlatform
     * must be non-null, because getLoginType and getThirdpartyName are called on them for the log
     * before any type check.
     */
    @Override
    public boolean onThirdPartyLoginIntercept(AccountNetRequestTask task, final LoginType curLoginType,
                                              final ThirdpartyPlatform curThirdpartyPlatform,
                                              String url, final String mobile, final String authCode,
                                              final String thirdpartyToken, final String openId,
                                              int status, String message, String tip) {
        AccountLog.i(TAG, String.format("shouldInterceptOperationRishyAndChallenging, uri:%s, mobile:%s, " +
                        "authCode:%s, thirdpartyToken:%s, loginType:%s, thirdpartyPlatform:%s, openId:%s",
                url, mobile, mask(authCode), mask(thirdpartyToken), curLoginType.getLoginType(),
                curThirdpartyPlatform.getThirdpartyName(), openId));
        // The caller's callback is taken from the registry here. If the challenge later succeeds,
        // handleChallengingSuccess passes this same callback to a new
        // ISendSmsCodeForMobileAuthAndLogin task.
        final BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        // A callback of any other type, or none, means the challenge is neither shown by the SDK
        // nor handed to the caller, though the method still returns true.
        if (callback instanceof ThirdPartyLoginCallback) {
            final ThirdPartyLoginCallback challengeCallback = (ThirdPartyLoginCallback) callback;

            final AccountAuthChallengingCallback callbackBizImpl = new AccountAuthChallengingCallback() {
                @Override
                public void onChallengingSuccess(String authCodeFromUI) {
                    AccountLog.i(TAG, String.format("shouldInterceptOperationRishyAndChallenging, " +
                            "Biz handle, onChallengingSuccess:%s", mask(authCodeFromUI)));
                    handleChallengingSuccess(mobile, authCodeFromUI, thirdpartyToken, curLoginType, curThirdpartyPlatform, openId, callback);
                }
            };
            final BaseRequestCallback callbackCopy = callback;

            // The caller gets the first say. Returning true means it runs the challenge itself and
            // the SDK does nothing more; returning false makes the SDK open its own challenge
            // screen below.
            boolean callbackIntercept = challengeCallback.onThirdPartyLoginIntercept(
                    task, curLoginType, curThirdpartyPlatform,
                    url, mobile, authCode, thirdpartyToken,
                    openId, status, message, tip);
            if (!callbackIntercept) {
                AccountLog.i(TAG, String.format("shouldInterceptOperationRishyAndChallenging, SDK handle"));
                // ChallengeCallbackHolder.callback is a single static slot, so a second intercept
                // before the first challenge completes replaces the earlier continuation. The
                // continuation captures this call's mobile, token, login type, platform and
                // openId; only the auth code comes from the challenge UI.
                ChallengeCallbackHolder.callback = new AccountAuthChallengingCallback() {
                    @Override
                    public void onChallengingSuccess(String authCodeFromUI) {
                        AccountLog.i(TAG, String.format("shouldInterceptOperationRishyAndChallenging, " +
                                "SDK handle, onChallengingSuccess:%s", mask(authCodeFromUI)));
                        handleChallengingSuccess(mobile, authCodeFromUI, thirdpartyToken, curLoginType, curThirdpartyPlatform, openId, callbackCopy);
                    }
                };

                // The activity is started from the Application context rather than from an
                // Activity, which Android only allows with FLAG_ACTIVITY_NEW_TASK. The challenge
                // page address travels in the "url" extra for AccountAuthActivity to read.
                Intent intent = new Intent(AccountSDK.getApplication(), AccountAuthActivity.class);
                intent.putExtra("url", url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AccountSDK.getApplication().startActivity(intent);
            } else {
                AccountLog.i(TAG, String.format("shouldInterceptOperationRishyAndChallenging, Biz handle"));
            }
        }
        return true;
    }

    /**
     * Passes the failure on unchanged and starts no retry or follow-up task. status, message and
     * tip reach only the callback, not the log line.
     */
    @Override
    public void onThirdPartyLoginFailed(AccountNetRequestTask task,
                                        final LoginType curLoginType,
                                        final ThirdpartyPlatform curThirdpartyPlatform,
                                        final String mobile, final String authCode,
                                        final String thirdpartyToken,
                                        final String openId,
                                        int status, String message, String tip) {
        AccountLog.i(TAG, String.format("onSendSmsCodeFailedInner, mobile:%s, " +
                        "authCode:%s, thirdpartyToken:%s, loginType:%s, thirdpartyPlatform:%s, openId:%s",
                mobile, mask(authCode), mask(thirdpartyToken), curLoginType.getLoginType(),
                curThirdpartyPlatform.getThirdpartyName(), openId));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof ThirdPartyLoginCallback) {
            final ThirdPartyLoginCallback challengeCallback = (ThirdPartyLoginCallback) callback;
            challengeCallback.onThirdPartyLoginFailed(task, curLoginType, curThirdpartyPlatform,
                    mobile, authCode, thirdpartyToken, openId, status, message, tip);
        }
    }

    /**
     * Plain relay: the callback receives exactly the arguments this method got. The registry entry
     * is fetched even when the callback turns out to be of another type, in which case nothing is
     * called.
     */
    @Override
    public void onThirdPartyLoginSuccess(AccountNetRequestTask task,
                                         LoginType curLoginType,
                                         ThirdpartyPlatform curThirdpartyPlatform,
                                         String mobile, String authCode, String thirdpartyToken,
                                         String openId, int status, String message, String tip) {
        AccountLog.i(TAG, String.format("onSendSmsCodeForMobileAuthAndLoginResponseSuccess, mobile:%s, " +
                        "authCode:%s, thirdpartyToken:%s, loginType:%s, thirdpartyPlatform:%s, openId:%s",
                mobile, mask(authCode), mask(thirdpartyToken), curLoginType.getLoginType(),
                curThirdpartyPlatform.getThirdpartyName(), openId));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof ThirdPartyLoginCallback) {
            ((ThirdPartyLoginCallback) callback).onThirdPartyLoginSuccess(task, curLoginType, curThirdpartyPlatform, mobile, authCode, thirdpartyToken, openId, status, message, tip);
        }
    }

    /**
     * Rebuilds the SMS-code login request after a passed challenge, using the code returned by the
     * challenge UI as authCode. Login types are compared by their string values with
     * TextUtils.equals, which also tolerates null on either side. Example: for
     * LoginType.THIRDPARTY the task also carries openId and thirdpartyToken. For any other type
     * those two are left unset, and only login type, mobile, auth code and platform are sent.
     */
    private void handleChallengingSuccess(final String mobile, final String authCode, final String thirdpartyToken,
                                          final LoginType curLoginType, final ThirdpartyPlatform curThirdpartyPlatform,
                                          final String openId, final BaseRequestCallback callback) {
        AccountLog.i(TAG, String.format("handleChallengingSuccess, " +
                        "mobile:%s, authCode:%s, thirdpartyToken:%s, loginType:%s, thirdpartyPlatform:%s, openId:%s",
                mobile, mask(authCode), mask(thirdpartyToken), curLoginType.getLoginType(),
                curThirdpartyPlatform.getThirdpartyName(), openId));
        AccountSDKTaskManager.runAccountTask(
                TextUtils.equals(LoginType.THIRDPARTY.getLoginType(), curLoginType.getLoginType()) ?
                        AccountSDKTaskManager.buildTask(ISendSmsCodeForMobileAuthAndLogin.class)
                                .setLoginType(curLoginType)
                                .setMobile(mobile)
                                .setAuthCode(authCode)
                                .setOpenId(openId)
                                .setThirdpartyPlatform(curThirdpartyPlatform)
                                .setThirdpartyToken(thirdpartyToken)
                        : AccountSDKTaskManager.buildTask(ISendSmsCodeForMobileAuthAndLogin.class)
                        .setLoginType(curLoginType)
                        .setMobile(mobile)
                        .setAuthCode(authCode)
                        .setThirdpartyPlatform(curThirdpartyPlatform),
                callback);
    }

    /**
     * Relays the retry signal only. Unlike onAccountLoginFailed, it starts no task itself, so any
     * retry is up to the AccountLoginCallback.
     */
    @Override
    public void onAccountLoginRetry(final AccountNetLoginTask task,
                                    final String loginToken, final String loginType,
                                    final String task_id, final String response,
                                    int status, String message, String tip) {
        // task.getLoginType() and task.getThirdpartyPlatform() are dereferenced for the log before
        // the callback lookup. A task missing either throws a NullPointerException here, and no
        // callback is reached; the same holds for the other login-task handlers below.
        AccountLog.i(TAG, String.format("onUidHasBoundAnotherThirdpartyAccount, taskName:%s, requestId:%s, loginType:%s, " +
                        "thirdpartyPlatfor:%s, mobile:%s, authCode:%s, thirdpartyToken:%s, openId:%s",
                task.taskName(), task.getRequestId(), task.getLoginType().getLoginType(),
                task.getThirdpartyPlatform().getThirdpartyName(), loginToken, mask(loginType), mask(task_id), response));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof AccountLoginCallback) {
            ((AccountLoginCallback) callback).onAccountLoginRetry(task, loginToken, loginType, task_id, response, status, message, tip);
        }
    }

    /**
     * Reduces the event to a bare onFailure() call. NetRequestFailureHandler receives no task,
     * status, message or tip, so those survive only in the log line, and callbacks of any other
     * type receive nothing.
     */
    @Override
    public void onTaskCancelled(final AccountNetRequestTask task,
                                   final int status, final String message, final String tip) {
        AccountLog.i(TAG, String.format("onGetProfileFailed, status:%s, message:%s, tip:%s",
                String.valueOf(status), message, tip));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof NetRequestFailureHandler) {
            ((NetRequestFailureHandler) callback).onFailure();
        }
    }

    @Override
    public void onTaskFailed(final AccountNetRequestTask task,
                                    final int status, final String message, final String tip) {
        AccountLog.i(TAG, String.format("onGetProfileSuccess, status:%s, message:%s, tip:%s", String.valueOf(status), message, tip));
        // This dispatches to NetRequestFailureHandler.onFailure in the same way as
        // onTaskCancelled. A callback of that type cannot tell the two events apart.
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof NetRequestFailureHandler) {
            ((NetRequestFailureHandler) callback).onFailure();
        }
    }


    /**
     * Notifies the caller first, then immediately starts a new ISendSmsCodeForMobileAuthAndLogin
     * task with the same callback attached. No resend happens when the callback is missing or of
     * another type.
     */
    @Override
    public void onAccountLoginFailed(final AccountNetLoginTask task,
                                     final String loginToken, final String loginType,
                                     final String task_id, final String response,
                                     int status, String message, String tip) {
        AccountLog.i(TAG, String.format("onNeedResendSmsCode, taskName:%s, requestId:%s, loginType:%s, " +
                        "thirdpartyPlatfor:%s, mobile:%s, authCode:%s, thirdpartyToken:%s, openId:%s",
                task.taskName(), task.getRequestId(), task.getLoginType().getLoginType(),
                task.getThirdpartyPlatform().getThirdpartyName(), loginToken, mask(loginType), mask(task_id), response));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof AccountLoginCallback) {
            ((AccountLoginCallback) callback).onAccountLoginFailed(task, loginToken, loginType, task_id, response, status, message, tip);
            AccountLog.i(TAG, "onNeedResendSmsCode run ISendSmsCodeForMobileAuthAndLogin");
            // Arguments are mapped by position rather than by name: loginToken becomes the mobile,
            // loginType the auth code, task_id the third-party token and response the openId.
            // Platform and login type come from the failed task. Changing the parameter order of
            // this callback would feed the wrong fields into the new request without any error.
            AccountSDKTaskManager.runAccountTask(AccountSDKTaskManager.buildTask(ISendSmsCodeForMobileAuthAndLogin.class)
                            .setThirdpartyPlatform(task.getThirdpartyPlatform())
                            .setLoginType(task.getLoginType())
                            .setMobile(loginToken)
                            .setThirdpartyToken(task_id)
                            .setOpenId(response)
                            .setAuthCode(loginType)
            , callback);
        }
    }

    /**
     * Considers AccountLoginCallback alone, unlike onLoginSuccess below. A callback implementing
     * only PhoneLoginCallback therefore receives nothing from this event.
     */
    @Override
    public void onAccountLoginSuccess(final AccountNetLoginTask task, final String loginToken,
                                      final String loginType, final String task_id,
                                      final String response, int status, String message, String tip) {
        AccountLog.i(TAG, String.format("onInvalidSmsCode, taskName:%s, requestId:%s, loginType:%s, " +
                        "thirdpartyPlatfor:%s, mobile:%s, authCode:%s, thirdpartyToken:%s, openId:%s",
                task.taskName(), task.getRequestId(), task.getLoginType().getLoginType(),
                task.getThirdpartyPlatform().getThirdpartyName(), loginToken, mask(loginType), mask(task_id), response));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof AccountLoginCallback) {
            ((AccountLoginCallback) callback).onAccountLoginSuccess(task, loginToken, loginType, task_id, response, status, message, tip);
        }
    }

    /**
     * Relays the cancellation and starts no further task, in contrast to onAccountLoginFailed.
     */
    @Override
    public void onAccountLoginCancelled(final AccountNetLoginTask task,
                                        final String loginToken, final String loginType,
                                        final String task_id, final String response,
                                        int status, String message, String tip) {
        AccountLog.i(TAG, String.format("onThirdpartyUidHasBound, taskName:%s, requestId:%s, loginType:%s, " +
                        "thirdpartyPlatfor:%s, mobile:%s, authCode:%s, thirdpartyToken:%s, openId:%s",
                task.taskName(), task.getRequestId(), task.getLoginType().getLoginType(),
                task.getThirdpartyPlatform().getThirdpartyName(), loginToken, mask(loginType), mask(task_id), response));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof AccountLoginCallback) {
            ((AccountLoginCallback) callback).onAccountLoginCancelled(task, loginToken, loginType, task_id, response, status, message, tip);
        }
    }

    /**
     * Unlike the success paths, the failure is recorded with a hand-built stat event rather than
     * trackAuthResult, so the error code and message from AccountThirdAuthError are included.
     * accountThirdConfig and the error object must be non-null, because both are dereferenced for
     * logging and stats before dispatch.
     */
    @Override
    public void onThirdAuthFail(final String taskName,
                                final LoginType curLoginType,
                                final ThirdpartyPlatform curThirdPartyPlatform,
                                final AccountThirdConfig accountThirdConfig,
                                final AccountThirdAuthError accountTHirdAuthError) {
        AccountLog.i(TAG, String.format("onThirdAuthFail, taskName:%s, loginType:%s, " +
                        "thirdpartyPlatform:%s, accountThirdConfig:%s, accountTHirdAuthError:%s",
                taskName, curLoginType.getLoginType(), curThirdPartyPlatform.getThirdpartyName(),
                accountThirdConfig.toString(), accountTHirdAuthError.toString()));
        // The statistic is built and sent before the callback lookup, so it is recorded even when
        // no ThirdpartyAuthWatcher is registered for taskName.
        StatMapBuilder statMapBuilder = StatMapBuilder.newInstance();
        statMapBuilder.put("task_name", taskName);
        statMapBuilder.put("result", "fail");
        statMapBuilder.put("login_type", curLoginType.getLoginType());
        statMapBuilder.put("thirdparty_platform", curThirdPartyPlatform.getThirdpartyName());
        statMapBuilder.put("error_code", accountTHirdAuthError.getErrorCode());
        statMapBuilder.put("error_message", accountTHirdAuthError.getErrorMessage());
        AccountStatAgent.trackEvent("process", "auth_result", statMapBuilder);

        // The raw taskName from the auth flow, not a task object, is the registry key. It must
        // match the name the callback was registered under, or the failure goes nowhere.
        BaseRequestCallback callback = CallbackRegistry.unregister(taskName);
        if (callback instanceof ThirdpartyAuthWatcher) {
            ((ThirdpartyAuthWatcher) callback).onThirdAuthFail(taskName, curLoginType, curThirdPartyPlatform, accountThirdConfig, accountTHirdAuthError);
        }
    }

    /**
     * First of two steps in the WeChat flow: the WeChat auth code goes into an IWechatRequestTask
     * here. onWechatRequestSuccess then turns an openId and accessToken into an
     * ILoginWithThirdpartyToken task.
     */
    @Override
    public void onWechatAuthSuccess(final String taskName,
                                    final LoginType curLoginType,
                                    final ThirdpartyPlatform curThirdPartyPlatform,
                                    final AccountThirdConfig accountThirdConfig,
                                    final String authCode) {
        AccountLog.i(TAG, String.format("onWechatAuthSuccess, taskName:%s, loginType:%s, " +
                        "thirdpartyPlatform:%s, accountThirdConfig:%s, authCode:%s",
                taskName, curLoginType.getLoginType(), curThirdPartyPlatform.getThirdpartyName(), accountThirdConfig.toString(), mask(authCode)));
        // trackAuthResult runs before the callback lookup, so the success is counted even when no
        // watcher is registered.
        AccountStatAgent.trackAuthResult(taskName, curLoginType, curThirdPartyPlatform);
        BaseRequestCallback callback = CallbackRegistry.unregister(taskName);
        if (callback instanceof ThirdpartyAuthWatcher) {
            ThirdpartyAuthWatcher currentCallback = (ThirdpartyAuthWatcher) callback;
            currentCallback.onWechatAuthSuccess(taskName, curLoginType, curThirdPartyPlatform, accountThirdConfig, authCode);
            // The registered callback decides whether the SDK continues. Returning false stops the
            // flow right after the caller has been notified, leaving the code exchange to the
            // caller; otherwise the same callback object goes with the follow-up task.
            if (currentCallback.shouldRunFollowUpTask()) {
                AccountLog.i(TAG, "onWechatAuthSuccess, run IWechatRequestTask");
                AccountSDKTaskManager.runAccountTask(AccountSDKTaskManager.buildTask(IWechatRequestTask.class)
                        .setWechatAuthCode(authCode)
                        .setAccountThirdAuthConfig(accountThirdConfig), callback);
            }
        }
    }

    /**
     * Unlike the other success handlers, this one starts ILoginWithThirdpartyToken without asking
     * shouldRunFollowUpTask. Any registered ThirdpartyAuthWatcher therefore always leads to the
     * token login, and no trackAuthResult call is made.
     */
    @Override
    public void onWechatRequestSuccess(final String taskName,
                                       final LoginType curLoginType, final ThirdpartyPlatform curThirdPartyPlatform,
                                       final AccountThirdConfig accountThirdConfig,
                                       final String openId, final String accessToken) {
        AccountLog.i(TAG, String.format("onWechatRequestSuccess, taskName:%s, loginType:%s, " +
                        "thirdpartyPlatform:%s, accountThirdConfig:%s, openId:%s, accessToken:%s",
                taskName, curLoginType.getLoginType(), curThirdPartyPlatform.getThirdpartyName(), accountThirdConfig.toString(), openId, mask(accessToken)));
        BaseRequestCallback callback = CallbackRegistry.unregister(taskName);
        if (callback instanceof ThirdpartyAuthWatcher) {
            ThirdpartyAuthWatcher currentCallback = (ThirdpartyAuthWatcher) callback;
            currentCallback.onWechatRequestSuccess(taskName, curLoginType, curThirdPartyPlatform, accountThirdConfig, openId, accessToken);
            AccountLog.i(TAG, "onWechatRequestSuccess, run ILoginWithThirdpartyToken");
            AccountSDKTaskManager.runAccountTask(AccountSDKTaskManager.buildTask(ILoginWithThirdpartyToken.class)
                    .setThirdpartyToken(accessToken)
                    .setOpenId(openId)
                    .setLoginType(curLoginType)
                    .setThirdpartyPlatform(curThirdPartyPlatform), callback);
        }
    }

    /**
     * QQ auth already supplies an access token and openId, so there is no intermediate request:
     * when the callback allows it, the token login starts at once. This path does not call
     * trackAuthResult, unlike the WeChat and Alipay auth successes.
     */
    @Override
    public void onQQAuthSuccess(final String taskName,
                                final LoginType curLoginType, final ThirdpartyPlatform curThirdPartyPlatform,
                                final String accessToken, final String openId) {
        AccountLog.i(TAG, String.format("onQQAuthSuccess, taskName:%s, loginType:%s, thirdpartyPlatform:%s, accessToken:%s, openId:%s",
                taskName, curLoginType.getLoginType(), curThirdPartyPlatform.getThirdpartyName(), mask(accessToken), openId));
        BaseRequestCallback callback = CallbackRegistry.unregister(taskName);
        if (callback instanceof ThirdpartyAuthWatcher) {
            ThirdpartyAuthWatcher currentCallback = (ThirdpartyAuthWatcher) callback;
            currentCallback.onQQAuthSuccess(taskName, curLoginType, curThirdPartyPlatform, accessToken, openId);
            if (currentCallback.shouldRunFollowUpTask()) {
                AccountLog.i(TAG, "onQQAuthSuccess, run ILoginWithThirdpartyToken");
                AccountSDKTaskManager.runAccountTask(AccountSDKTaskManager.buildTask(ILoginWithThirdpartyToken.class)
                        .setThirdpartyToken(accessToken)
                        .setOpenId(openId)
                        .setLoginType(curLoginType)
                        .setThirdpartyPlatform(curThirdPartyPlatform), callback);
            }
        }
    }

    /**
     * Alipay supplies an auth code and userId. These go into ILoginWithThirdpartyToken as the
     * token and openId, together with setTokenType("2"), which the QQ and WeChat token logins here
     * do not set.
     */
    @Override
    public void onALiPayAuthSuccess(String taskName, LoginType curLoginType, ThirdpartyPlatform curThirdPartyPlatform, AccountThirdConfig accountThirdConfig, String authCode, String userId) {
        AccountLog.i(TAG, String.format("onALiPayAuthSuccess, taskName:%s, loginType:%s, " +
                        "thirdpartyPlatform:%s, accountThirdConfig:%s, authCode:%s, userId:%s",
                taskName, curLoginType.getLoginType(), curThirdPartyPlatform.getThirdpartyName(), accountThirdConfig.toString(), mask(authCode), userId));
        AccountStatAgent.trackAuthResult(taskName, curLoginType, curThirdPartyPlatform);
        BaseRequestCallback callback = CallbackRegistry.unregister(taskName);
        if (callback instanceof ThirdpartyAuthWatcher) {
            ThirdpartyAuthWatcher currentCallback = (ThirdpartyAuthWatcher) callback;
            currentCallback.onALiPayAuthSuccess(taskName, curLoginType, curThirdPartyPlatform, accountThirdConfig, authCode, userId);
            if (currentCallback.shouldRunFollowUpTask()) {
                AccountSDKTaskManager.runAccountTask(AccountSDKTaskManager.buildTask(ILoginWithThirdpartyToken.class)
                        .setThirdpartyToken(authCode)
                        .setOpenId(userId)
                        .setLoginType(curLoginType)
                        .setTokenType("2")
                        .setThirdpartyPlatform(curThirdPartyPlatform), callback);
            }
        }
    }

    /**
     * Dispatches only to ThirdPartyLoginHandler, not to the PhoneLoginCallback interface this
     * method overrides. A callback implementing only PhoneLoginCallback gets nothing here.
     */
    @Override
    public void onPhoneLoginSuccess(final AccountNetLoginTask task, final String contacts,
                                    final String grantType, int status, String message, String tip) {
        AccountLog.i(TAG, String.format("onUidNotBindMobile, taskName:%s, requestId:%s, loginType:%s, " +
                        "thirdpartyPlatform:%s, thirdpartyToken:%s, openId:%s",
                task.taskName(), task.getRequestId(), task.getLoginType().getLoginType(),
                task.getThirdpartyPlatform().getThirdpartyName(), mask(contacts), grantType));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof ThirdPartyLoginHandler) {
            ((ThirdPartyLoginHandler) callback).onPhoneLoginSuccess(task, contacts, grantType, status, message, tip);
        }
    }

    /**
     * Relays authToken, phoneToken and tokenExpireTime unchanged to ThirdPartyLoginHandler. Only
     * authToken is masked in the log, so phoneToken appears there as given.
     */
    @Override
    public void onPhoneLoginFailed(final AccountNetLoginTask task, final String authToken,
                                    final String phoneToken, final String tokenExpireTime,
                                    int status, String message, String tip) {
        AccountLog.i(TAG, String.format("onThirdpartyTokenAuthSuccessWithEmptyUC, taskName:%s, requestId:%s, loginType:%s, " +
                        "thirdpartyPlatform:%s, thirdpartyToken:%s, openId:%s, thirdpartyMobile:%s",
                task.taskName(), task.getRequestId(), task.getLoginType().getLoginType(),
                task.getThirdpartyPlatform().getThirdpartyName(), mask(authToken), phoneToken, tokenExpireTime));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof ThirdPartyLoginHandler) {
            ((ThirdPartyLoginHandler) callback).onPhoneLoginFailed(task, authToken, phoneToken, tokenExpireTime, status, message, tip);
        }
    }

    /**
     * Several callback interfaces define this same method, so the branches are tried in a fixed
     * order and only the first match is called. Example: a callback implementing both
     * PhoneLoginCallback and MobileTokenLoginCallback is reached once, through the
     * PhoneLoginCallback branch. Reordering the checks changes which interface is used, but never
     * how many calls are made.
     */
    @Override
    public void onLoginSuccess(final AccountNetLoginTask task, final String contacts,
                               final String grantType, final String phoneNumber,
                               final String ucid, final String openId, final String uid, final String avatarUri,
                               final String nickName, boolean register, String mPhoneToken, String mTokenExpireTime) {
        AccountLog.i(TAG, String.format("onLoginSuccess, taskName:%s, requestId:%s, loginType:%s, " +
                        "thirdpartyPlatfor:%s, mobile:%s, authCode:%s, thirdpartyToken:%s, openId:%s, uid:%s, serviceTicket:%s, avatarUri:%s, nickName:%s, register:%s",
                task.taskName(), task.getRequestId(), task.getLoginType().getLoginType(),
                task.getThirdpartyPlatform().getThirdpartyName(), contacts, mask(grantType), mask(phoneNumber), ucid, openId, mask(uid), avatarUri, nickName, String.valueOf(register)));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof AccountLoginCallback) {
            ((AccountLoginCallback) callback).onLoginSuccess(task, contacts, grantType, phoneNumber, ucid, openId, uid, avatarUri, nickName, register, mPhoneToken, mTokenExpireTime);
        } else if (callback instanceof PhoneLoginCallback) {
            ((PhoneLoginCallback) callback).onLoginSuccess(task, contacts, grantType, phoneNumber, ucid, openId, uid, avatarUri, nickName, register, mPhoneToken, mTokenExpireTime);
        } else if (callback instanceof LoginErrorCallback) {
            ((LoginErrorCallback) callback).onLoginSuccess(task, contacts, grantType, phoneNumber, ucid, openId, uid, avatarUri, nickName, register, mPhoneToken, mTokenExpireTime);
        } else if (callback instanceof MobileTokenLoginCallback) {
            ((MobileTokenLoginCallback) callback).onLoginSuccess(task, contacts, grantType, phoneNumber, ucid, openId, uid, avatarUri, nickName, register, mPhoneToken, mTokenExpireTime);
        }
    }

    /**
     * ThirdPartyLoginHandler is checked before MobileTokenLoginCallback, so a callback
     * implementing both is called once, through the former. AccountLoginCallback and other types
     * receive nothing from this event.
     */
    @Override
    public void onLoginFailed(final AccountNetLoginTask task, final String thirdpartyToken,
                                                 final String openId, int status, String message, String tip) {
        AccountLog.i(TAG, String.format("onClientNotAllowedThirdpartyName, taskName:%s, requestId:%s, loginType:%s, " +
                        "thirdpartyPlatform:%s, thirdpartyToken:%s, openId:%s",
                task.taskName(), task.getRequestId(), task.getLoginType().getLoginType(),
                task.getThirdpartyPlatform().getThirdpartyName(), mask(thirdpartyToken), openId));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof ThirdPartyLoginHandler) {
            ((ThirdPartyLoginHandler) callback).onLoginFailed(task, thirdpartyToken, openId, status, message, tip);
        } else if (callback instanceof MobileTokenLoginCallback) {
            ((MobileTokenLoginCallback) callback).onLoginFailed(task, thirdpartyToken, openId, status, message, tip);
        }
    }


    /**
     * Both audit states are dereferenced for the log, so neither may be null. The callback
     * receives them as given.
     */
    @Override
    public void onAuditStateChanged(final AccountNetRequestTask task, final AccountAuditState nicknameAuditState,
                                    final AccountAuditState avatarAuditState) {
        AccountLog.i(TAG, String.format("onUpdateProfileSuccess, nicknameAuditState:%s, avatarAuditState:%s",
                nicknameAuditState.getAuditState(), avatarAuditState.getAuditState()));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof AuditStateCallback) {
            ((AuditStateCallback) callback).onAuditStateChanged(task, nicknameAuditState, avatarAuditState);
        }
    }

    /**
     * Logs none of the arguments; status, message and tip go only to the AuditStateCallback.
     */
    @Override
    public void onAuditError(final AccountNetRequestTask task, final int status, final String message, final String tip) {
        AccountLog.i(TAG, String.format("onUpdateProfileFail"));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof AuditStateCallback) {
            ((AuditStateCallback) callback).onAuditError(task, status, message, tip);
        }
    }

    /**
     * Only LoginErrorCallback is served. errorCode, errorMsg and detailMsg are left out of the log
     * and passed on unchanged.
     */
    @Override
    public void onLoginTaskError(final AccountNetLoginTask task, int errorCode, String errorMsg, String detailMsg) {
        AccountLog.i(TAG, String.format("onInvalidUsernameOrPassword, taskName:%s, requestId:%s, loginType:%s, " +
                        "thirdpartyPlatfor:%s",
                task.taskName(), task.getRequestId(), task.getLoginType().getLoginType(),
                task.getThirdpartyPlatform().getThirdpartyName()));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof LoginErrorCallback) {
            ((LoginErrorCallback) callback).onLoginTaskError(task, errorCode, errorMsg, detailMsg);
        }
    }

    /**
     * This method and the NetRequestCallback methods after it share one shape. Each logs the task
     * and method names and the request id, fetches the callback by task name, and forwards every
     * argument only to a NetRequestCallback. None of them start another task, so the outcome ends
     * with the caller.
     */
    @Override
    public void onRequestTextResult(final AccountNetRequestTask task, final String status,
                                    final String message, final String tip) {
        AccountLog.i(TAG, String.format("onAccountRequestNetError, taskName:%s, errorType:%s, errorCode:%s, " +
                        "errorMessage:%s, methodName:%s, requestId:%s",
                task.taskName(), status, message, tip, task.getMethodName(), task.getRequestId()));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof NetRequestCallback) {
            ((NetRequestCallback) callback).onRequestTextResult(task, status, message, tip);
        }
    }

    /**
     * errorCode is a String here and is logged; errorType, errorMsg and detailMsg are passed on
     * without being logged.
     */
    @Override
    public void onRequestStringResult(final AccountNetRequestTask task, final String errorCode,
                                      final int errorType, final String errorMsg, final String detailMsg) {
        AccountLog.i(TAG, String.format("onClientIsNotAllowedForThisApi, taskName:%s, clientId:%s, methodName:%s, requestId:%s",
                task.taskName(), errorCode, task.getMethodName(), task.getRequestId()));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof NetRequestCallback) {
            ((NetRequestCallback) callback).onRequestStringResult(task, errorCode, errorType, errorMsg, detailMsg);
        }
    }

    /**
     * The byte array is forwarded as the same reference and kept out of the log.
     */
    @Override
    public void onRequestBytesResult(final AccountNetRequestTask task, final byte[] errorType,
                                     final int errorCode, final String errorMsg, final String detailMsg) {
        AccountLog.i(TAG, String.format("onInvalidSignature, taskName:%s, methodName:%s, requestId:%s",
                task.taskName(), task.getMethodName(), task.getRequestId()));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof NetRequestCallback) {
            ((NetRequestCallback) callback).onRequestBytesResult(task, errorType, errorCode, errorMsg, detailMsg);
        }
    }

    /**
     * The int errorType and both messages go only to the callback; the log records just which task
     * and method were involved.
     */
    @Override
    public void onRequestError(final AccountNetRequestTask task, final int errorType,
                               final String errorMsg, final String detailMsg) {
        AccountLog.i(TAG, String.format("onApiIsUnavaliable, taskName:%s, methodName:%s, requestId:%s",
                task.taskName(), task.getMethodName(), task.getRequestId()));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof NetRequestCallback) {
            ((NetRequestCallback) callback).onRequestError(task, errorType, errorMsg, detailMsg);
        }
    }

    /**
     * Relays a retry signal; nothing is rerun here, so retrying is left to the NetRequestCallback.
     */
    @Override
    public void onRequestRetry(final AccountNetRequestTask task, final int errorType,
                               final String errorMsg, final String detailMsg) {
        AccountLog.i(TAG, String.format("onFrequenceOfRequestOutOfLimit, taskName:%s, methodName:%s, requestId:%s",
                task.taskName(), task.getMethodName(), task.getRequestId()));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof NetRequestCallback) {
            ((NetRequestCallback) callback).onRequestRetry(task, errorType, errorMsg, detailMsg);
        }
    }

    /**
     * A string-coded retry, relayed like the other results; nothing is rerun here either.
     */
    @Override
    public void onRequestRetryString(final AccountNetRequestTask task, final String errorCode,
                                     final int errorType, final String errorMsg, final String detailMsg) {
        AccountLog.i(TAG, String.format("onInvalidTimestamp, taskName:%s, methodName:%s, requestId:%s, timestamp:%s",
                task.taskName(), task.getMethodName(), task.getRequestId(), errorCode));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof NetRequestCallback) {
            ((NetRequestCallback) callback).onRequestRetryString(task, errorCode, errorType, errorMsg, errorCode);
        }
    }

    /**
     * errorMsg is the only argument copied into the log; the byte array is forwarded without being
     * read.
     */
    @Override
    public void onRequestRetryBytes(final AccountNetRequestTask task, final byte[] errorCode,
                                    final int errorType, final String errorMsg, final String detailMsg) {
        AccountLog.i(TAG, String.format("onInvalidSystemParameter, taskName:%s, methodName:%s, requestId:%s, message:%s",
                task.taskName(), task.getMethodName(), task.getRequestId(), errorMsg));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof NetRequestCallback) {
            ((NetRequestCallback) callback).onRequestRetryBytes(task, errorCode, errorType, errorMsg, detailMsg);
        }
    }

    /**
     * Cancellation with a string code is relayed like the other results, and the code appears in
     * the log line.
     */
    @Override
    public void onRequestCancelString(final AccountNetRequestTask task, final String errorCode, int errorType,
                                      final String errorMsg, final String detailMsg) {
        AccountLog.i(TAG, String.format("onInvalidCliendId, taskName:%s, methodName:%s, requestId:%s, clientId:%s",
                task.taskName(), task.getMethodName(), task.getRequestId(), errorCode));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof NetRequestCallback) {
            ((NetRequestCallback) callback).onRequestCancelString(task, errorCode, errorType, errorMsg, detailMsg);
        }
    }

    /**
     * Timeout with a string code: no retry or timer is managed here, and the event is only passed
     * on.
     */
    @Override
    public void onRequestTimeoutString(final AccountNetRequestTask task, final String errorCode, int errorType,
                                       final String errorMsg, final String detailMsg) {
        AccountLog.i(TAG, String.format("onClientIdUnavaliable, taskName:%s, methodName:%s, requestId:%s, clientId:%s",
                task.taskName(), task.getMethodName(), task.getRequestId(), errorCode));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof NetRequestCallback) {
            ((NetRequestCallback) callback).onRequestTimeoutString(task, errorCode, errorType, errorMsg, detailMsg);
        }
    }

    /**
     * Counterpart of onRequestCancelString for byte codes; the array is not inspected here.
     */
    @Override
    public void onRequestCancelBytes(final AccountNetRequestTask task, final byte[] errorCode,
                                     final int errorType, final String errorMsg, final String detailMsg) {
        AccountLog.i(TAG, String.format("onDuplicatedParameter, taskName:%s, methodName:%s, requestId:%s, message:%s",
                task.taskName(), task.getMethodName(), task.getRequestId(), errorMsg));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof NetRequestCallback) {
            ((NetRequestCallback) callback).onRequestCancelBytes(task, errorCode, errorType, errorMsg, detailMsg);
        }
    }

    /**
     * Byte-coded timeout; only the task name, method name and request id are logged.
     */
    @Override
    public void onRequestTimeoutBytes(final AccountNetRequestTask task, final byte[] errorCode,
                                      final int errorType, final String errorMsg, final String detailMsg) {
        AccountLog.i(TAG, String.format("onUnknownError, taskName:%s, methodName:%s, requestId:%s",
                task.taskName(), task.getMethodName(), task.getRequestId()));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof NetRequestCallback) {
            ((NetRequestCallback) callback).onRequestTimeoutBytes(task, errorCode, errorType, errorMsg, detailMsg);
        }
    }

    /**
     * Received data is passed on as the same array, and its size or content is never checked here.
     * A null array reaches the callback as null.
     */
    @Override
    public void onRequestDataReceived(final AccountNetRequestTask task, final byte[] recieveData,
                                      final int errorType, final String errorMsg, final String detailMsg) {
        AccountLog.i(TAG, String.format("onInternalError, taskName:%s, methodName:%s, requestId:%s",
                task.taskName(), task.getMethodName(), task.getRequestId()));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof NetRequestCallback) {
            ((NetRequestCallback) callback).onRequestDataReceived(task, recieveData, errorType, errorMsg, detailMsg);
        }
    }

    /**
     * Finished data is relayed the same way as received data; errorMsg is the only argument copied
     * into the log.
     */
    @Override
    public void onRequestDataFinished(final AccountNetRequestTask task, final byte[] finishData,
                                      final int errorType, final String errorMsg, final String detailMsg) {
        AccountLog.i(TAG, String.format("onInvalidBusinessParameter, taskName:%s, methodName:%s, requestId:%s, message:%s",
                task.taskName(), task.getMethodName(), task.getRequestId(), errorMsg));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof NetRequestCallback) {
            ((NetRequestCallback) callback).onRequestDataFinished(task, finishData, errorType, errorMsg, detailMsg);
        }
    }

    /**
     * Int-coded cancellation; errorCode is forwarded but not logged.
     */
    @Override
    public void onRequestCancel(final AccountNetRequestTask task, final int errorCode,
                                final String errorMsg, final String detailMsg) {
        AccountLog.i(TAG, String.format("onRepeatedRequest, taskName:%s, methodName:%s, requestId:%s",
                task.taskName(), task.getMethodName(), task.getRequestId()));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof NetRequestCallback) {
            ((NetRequestCallback) callback).onRequestCancel(task, errorCode, errorMsg, detailMsg);
        }
    }

    /**
     * Int-coded timeout, relayed as is; the codes and messages reach only the callback.
     */
    @Override
    public void onRequestTimeout(final AccountNetRequestTask task, final int errorCode,
                                 final String errorMsg, final String detailMsg) {
        AccountLog.i(TAG, String.format("onOperationForbidden, taskName:%s, methodName:%s, requestId:%s",
                task.taskName(), task.getMethodName(), task.getRequestId()));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof NetRequestCallback) {
            ((NetRequestCallback) callback).onRequestTimeout(task, errorCode, errorMsg, detailMsg);
        }
    }

    /**
     * permitType is the one argument logged, converted with String.valueOf. It and the codes are
     * forwarded unchanged.
     */
    @Override
    public void onRequestCodeResult(final AccountNetRequestTask task, final int permitType,
                                    final int errorCode, final String errorMsg, final String detailMsg) {
        AccountLog.i(TAG, String.format("onNotAllowedAuthenticateOrLogin, taskName:%s, methodName:%s, requestId:%s, permitType:%s",
                task.taskName(), task.getMethodName(), task.getRequestId(), String.valueOf(permitType)));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof NetRequestCallback) {
            ((NetRequestCallback) callback).onRequestCodeResult(task, permitType, errorCode, errorMsg, detailMsg);
        }
    }

    /**
     * authKeyWsg appears in the log only in masked form, while the NetRequestResultCallback
     * receives the original value.
     */
    @Override
    public void onTaskSuccess(AccountNetRequestTask task, String authKeyWsg) {
        AccountLog.i(TAG, String.format("onGetAuthConfigSuccess, authKeyWsg:%s", mask(authKeyWsg)));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof NetRequestResultCallback) {
            ((NetRequestResultCallback) callback).onTaskSuccess(task, authKeyWsg);
        }
    }

    /**
     * Failure counterpart of onTaskSuccess; errorCode is an int and is logged through %d.
     */
    @Override
    public void onTaskError(AccountNetRequestTask task, int errorCode, String errorMessage, String reason) {
        AccountLog.i(TAG, String.format("onGetAuthConfigFailed, status:%d, message:%s, tip:%s", errorCode, errorMessage, reason));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof NetRequestResultCallback) {
            ((NetRequestResultCallback) callback).onTaskError(task, errorCode, errorMessage, reason);
        }
    }

    /**
     * Only requestId, msg, status and info are logged. token, code and message go to the
     * MobileTokenLoginCallback without appearing in the log.
     */
    @Override
    public void onMobileTokenLoginResult(LoginWithMobileAuthTokenTask task, String token, String code, String message,
                                         int requestId, String msg, int status, String info) {
        AccountLog.i(TAG, String.format("onAuthTokenInvalid, status:%d, message:%s, permitType:%d, tip:%s", requestId, msg, status, info));
        BaseRequestCallback callback = CallbackRegistry.unregister(task.taskName());
        if (callback instanceof MobileTokenLoginCallback) {
            ((MobileTokenLoginCallback) callback).onMobileTokenLoginResult(task, token, code, message, requestId, msg, status, info);
        }
    }

    /**
     * This instance's own answer to the follow-up gate. The gates in onWechatAuthSuccess,
     * onQQAuthSuccess and onALiPayAuthSuccess ask the registered callback, not this object.
     */
    @Override
    public boolean shouldRunFollowUpTask() {
        return true;
    }
}
