/*
 * Turns a login task error into a tracked "invalid_username_or_password" event and then hands it
 * to onLoginFailure with the task's login type and platform; the override is final.
 */
package com.uc.account.sdk.service.callback;

import com.uc.account.sdk.stat.AccountStatAgent;
import com.uc.account.sdk.core.callback.LoginErrorCallback;
import com.uc.account.sdk.core.protocol.AccountNetLoginTask;
import com.uc.platform.base.service.stat.StatMapBuilder;

public abstract class InvalidCredentialHandler extends BaseLoginCallback implements LoginErrorCallback {

    @Override
    public final void onLoginTaskError(AccountNetLoginTask task, int errorCode, String errorCodeToString, String errorMessage) {

        // The event is built from the task alone, so the task, its login type and its platform
        // must be non-null, or the calls here throw before any hook runs.
        StatMapBuilder statBuilder = StatMapBuilder.newInstance();
        statBuilder.put("task_name", task.taskName());
        statBuilder.put("request_id", task.getRequestId());
        statBuilder.put("method_name", task.getMethodName());
        statBuilder.put("login_type", task.getLoginType().getLoginType());
        statBuilder.put("thirdparty_platform", task.getThirdpartyPlatform().getThirdpartyName());
        // The error code is stored as its decimal string, e.g. 401 becomes "401".
        statBuilder.put("status", String.valueOf(errorCode));

        AccountStatAgent.trackEvent("process", "invalid_username_or_password", statBuilder);

        // Tracking happens first, so the event is recorded even if the subclass's onLoginFailure
        // throws.
        onLoginFailure(task.getLoginType(), task.getThirdpartyPlatform(), errorCode, errorCodeToString, errorMessage);
    }
}
