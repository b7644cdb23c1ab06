package com.uc.platform.account.login;

import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.service.callback.LoginTaskHandler;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

/**
 * Result of a phone + SMS code login (or of binding a third-party account to the phone); the SDK
 * tells the app's login watchers of a success, the page only unlocks its buttons or shows why.
 */
public final class SmsLoginCallback extends LoginTaskHandler {
    private final LoginPresenter presenter;

    public SmsLoginCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onLoginResult(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, int errorCode,
            String errorMessage, String errorMsgToString) {
        // This path is treated as a failure whatever the error code is. Only onLoginSuccess
        // reports success.
        presenter.onLoginFinished(false, errorMessage);
    }

    @Override
    public final void onLoginSuccess(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, String accountNickname,
            String accountExtInfo, String accountThirdpartyNickname, String accountThirdpartyAvatar,
            boolean accountIsFirstTimeLogin, String accountPhone, String accountLoginType) {
        // Success only clears the in-flight flag and sets loginDone. The nickname, phone and
        // first-login data are not used here.
        presenter.onLoginFinished(true, null);
    }

    @Override
    public final void onLoginFailure(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, int errorCode,
            String errorMessage, String errorDescription) {
        presenter.onLoginFinished(false, errorMessage);
    }

    @Override
    public final void onNotAllowed(int actualPolicy, int allowPolicies, String requestPolicies, String errorMessage) {
        // A policy refusal fails the login with the SDK's message.
        presenter.onLoginFinished(false, errorMessage);
    }
}
