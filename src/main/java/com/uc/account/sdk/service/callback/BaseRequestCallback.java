/*
 * Base for request callbacks that holds the login type and third-party platform of a request and
 * handles the network layer's not-allowed-to-login notice. onRequestCodeResult is final and routes
 * to reportNotAllowed, which tracks an account_not_allowed_login event and then calls the abstract
 * onNotAllowed. Subclasses read the two public fields through the final getters when they report
 * their own events.
 */
package com.uc.account.sdk.service.callback;

import com.uc.account.sdk.core.callback.NetRequestCallback;
import com.uc.account.sdk.core.protocol.AccountNetRequestTask;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.stat.AccountStatAgent;
import com.uc.platform.base.service.stat.StatMapBuilder;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

/**
 * desc   : 仅实现用户未允许登录通知
 */

public abstract class BaseRequestCallback implements NetRequestCallback {
    /**
     * 登录类型
     */
    public LoginType mLoginType;
    /**
     * 第三方
     */
    public ThirdpartyPlatform mThirdpartyPlatform;

    /**
     * Dereferences both mLoginType and mThirdpartyPlatform, so they must be set before a
     * not-allowed result arrives. permitType is tracked as its decimal string (e.g. 2 becomes
     * "2"), while errorCode and the texts go only to onNotAllowed.
     */
    private void reportNotAllowed(AccountNetRequestTask task,
                                  int permitType, int errorCode, String errorMessage, String errorDescription) {
        LoginType loginType = mLoginType;
        ThirdpartyPlatform thirdpartyPlatform = mThirdpartyPlatform;
        final StatMapBuilder statTask = StatMapBuilder.newInstance();
        statTask.put("task_name", task.taskName());
        statTask.put("request_id", task.getRequestId());
        statTask.put("method_name", task.getMethodName());
        statTask.put("login_type", loginType.getLoginType());
        statTask.put("thirdparty_platform", thirdpartyPlatform.getThirdpartyName());
        statTask.put("permit_type", String.valueOf(permitType));
        AccountStatAgent.trackEvent(
                "process",
                "account_not_allowed_login",
                statTask);
        this.onNotAllowed(permitType, errorCode, errorMessage, errorDescription);
    }

    @Override
    public final void onRequestCodeResult(AccountNetRequestTask task, int permitType, int errorCode, String errorMessage, String errorDescription) {
        this.reportNotAllowed(task, permitType, errorCode, errorMessage, errorDescription);
    }

    /**
     * Receives the permit type and error details after the event has been tracked.
     */
    public abstract void onNotAllowed(int permitType,
                                         int errorCode, String errorMessage, String errorDescription);

    public final LoginType getLoginType() {
        return this.mLoginType;
    }

    public final ThirdpartyPlatform getThirdpartyPlatform() {
        return this.mThirdpartyPlatform;
    }
}
