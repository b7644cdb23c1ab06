/*
 * Handles third-party and phone login outcomes. It allows follow-up tasks and turns phone-login
 * callbacks into a tracked onLoginNeedMobile call. Plain login failures go to reportLoginFailure,
 * and third-party auth failures split into cancel and error hooks. The four auth-success callbacks
 * have empty bodies. All overrides are final.
 */
package com.uc.account.sdk.service.callback;

import com.uc.account.sdk.stat.AccountStatAgent;
import com.uc.account.sdk.core.callback.PhoneLoginCallback;
import com.uc.account.sdk.core.protocol.AccountNetLoginTask;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.third.AccountThirdAuthError;
import com.uc.account.sdk.third.AccountThirdConfig;
import com.uc.account.sdk.third.ThirdpartyAuthWatcher;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

public abstract class ThirdPartyLoginHandler extends BaseLoginCallback implements PhoneLoginCallback, ThirdpartyAuthWatcher {

    /**
     * The last three arguments depend on the source: a failed phone login passes ucid, pin and
     * sid, while a successful one passes ucid, sid and an empty string.
     */
    public abstract void onLoginNeedMobile(final LoginType loginType, final ThirdpartyPlatform thirdpartyPlatform, String ucid, String strategy, String mo);

    public abstract void onThirdPartyError(final LoginType loginType, final ThirdpartyPlatform thirdpartyPlatform);

    public abstract void onThirdPartyCancel(final LoginType loginType, final ThirdpartyPlatform thirdpartyPlatform);

    @Override
    public final boolean shouldRunFollowUpTask() {
        // Always true: after the auth step the SDK goes on with the code exchange and the token login.
        return true;
    }

    @Override
    public final void onPhoneLoginFailed(AccountNetLoginTask task, String accountUcid, String pin, String sid, int errorCode, String accountStatus, String errorMessage) {

        // Tracking runs before the hook in both phone callbacks, with the task as the event's only
        // input.
        AccountStatAgent.trackLoginNeedMobile(task);

        onLoginNeedMobile(task.getLoginType(), task.getThirdpartyPlatform(), accountUcid, pin, sid);
    }

    @Override
    public final void onPhoneLoginSuccess(AccountNetLoginTask task, String accountUcid, String sid, int errorCode, String accountStatus, String errorMessage) {

        AccountStatAgent.trackLoginNeedMobile(task);

        // Success has no pin, so sid moves into the strategy slot and the last slot is empty.
        onLoginNeedMobile(task.getLoginType(), task.getThirdpartyPlatform(), accountUcid, sid, "");
    }

    @Override
    public final void onLoginFailed(AccountNetLoginTask task, String accountUcid, String pin, int httpStatusCode, String accountStatus, String errorMessage) {

        // Uses the task's own login type and platform rather than separate arguments.
        reportLoginFailure(task, task.getLoginType(), task.getThirdpartyPlatform(), httpStatusCode, accountStatus, errorMessage);
    }

    @Override
    public final void onThirdAuthFail(String appId, LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, AccountThirdConfig config, AccountThirdAuthError thirdAuthError) {

        // Only CANCEL goes to onThirdPartyCancel; any other AccountThirdAuthError goes to
        // onThirdPartyError. A null error throws NullPointerException at the switch.
        switch (thirdAuthError) {
            case CANCEL:
                onThirdPartyCancel(loginType, thirdpartyPlatform);
                break;
            default:
                onThirdPartyError(loginType, thirdpartyPlatform);
        }
    }

    /**
     * Empty and final: auth successes cause no action in this class, and subclasses cannot add one
     * here.
     */
    @Override
    public final void onQQAuthSuccess(String appId, LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, String accessToken, String accessTokenSecret) {}

    @Override
    public final void onWechatAuthSuccess(String appId, LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, AccountThirdConfig config, String verifier) {}

    @Override
    public final void onWechatRequestSuccess(String appId, LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, AccountThirdConfig config, String openId, String accessToken) {}

    @Override
    public final void onALiPayAuthSuccess(String appId, LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, AccountThirdConfig config, String openId, String accessToken) {}
}
