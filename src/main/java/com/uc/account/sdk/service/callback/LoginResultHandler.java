/*
 * Narrows the login and mobile-token callbacks to onLoginError and onLoginSucceeded, passing on
 * only the values each hook takes.
 */
package com.uc.account.sdk.service.callback;

import com.uc.account.sdk.core.callback.MobileTokenLoginCallback;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.core.protocol.task.LoginWithMobileAuthTokenTask;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

/**
 * Maps mobile-token and generic login results onto onLoginError and onLoginSucceeded. Every
 * override is final.
 */
public abstract class LoginResultHandler extends BaseLoginCallback implements MobileTokenLoginCallback {

    /**
     * Arguments fill slots by position, not meaning: a mobile-token result passes accountStatus as
     * errorMessage, and a policy rejection passes allowPolicies as errorCode.
     */
    public abstract void onLoginError(final int errorCode, final String errorMessage, final String errorMsgToString);

    public abstract void onLoginSucceeded(final String ucid, final String st, final boolean isNew);

    @Override
    public final void onMobileTokenLoginResult(LoginWithMobileAuthTokenTask task, String requestId, String accountUcid, String pin,
                                               int httpStatusCode, String accountStatus, int resultCode, String resultCodeToString) {

        // The HTTP status code, not resultCode, becomes errorCode; requestId, accountUcid, pin and
        // resultCode are dropped.
        onLoginError(httpStatusCode, accountStatus, resultCodeToString);
    }

    @Override
    public final void onLoginSuccess(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, String ucid, String st, String sid, String token, boolean isNew, String data, String message) {

        // Only ucid, st and isNew reach the subclass; sid, token, data and message are dropped.
        onLoginSucceeded(ucid, st, isNew);
    }

    @Override
    public final void onLoginFailure(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, int errorCode, String errorMessage, String errorDetail) {

        // Login failures keep their order: code, message, then detail.
        onLoginError(errorCode, errorMessage, errorDetail);
    }

    @Override
    public final void onNotAllowed(int actualPolicy, int allowPolicies, String requestPolicies, String errorMessage) {

        // actualPolicy is dropped, so the subclass sees the allowed policies as the code and the
        // requested policies as the message.
        onLoginError(allowPolicies, requestPolicies, errorMessage);
    }
}
