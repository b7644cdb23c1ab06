/*
 * Passes each one-key login outcome from the account SDK's result handler to the presenter, so
 * every failure and every success ends in one onLoginFinished call.
 */
package com.uc.platform.account.login;

import com.uc.account.sdk.service.callback.LoginResultHandler;

/**
 * Result of a one-key login with the carrier's number.
 */
public final class OneKeyLoginCallback extends LoginResultHandler {
    private final LoginPresenter presenter;

    public OneKeyLoginCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onLoginError(int errorCode, String errorMessage, String errorMsgToString) {
        presenter.onLoginFinished(false, errorMessage);
    }

    @Override
    public final void onLoginSucceeded(String ucid, String st, boolean isNew) {
        // The ucid, st and isNew values are dropped, and success is reported with a null message.
        presenter.onLoginFinished(true, null);
    }
}
