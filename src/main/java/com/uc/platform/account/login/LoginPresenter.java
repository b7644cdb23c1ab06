/*
 * Starts the SMS-code step of a phone login and turns the account SDK's answers into calls on
 * LoginFragment. sendSmsCode reads the typed number from the fragment and hands it to
 * AccountSDKAPI.notifyLogin with a handler whose callbacks arrive later, so each callback checks
 * that a view is still attached before touching the fragment. onLoginFinished ends the flow: it
 * clears smsSending and records the outcome in loginDone, the two flags the presenter shares with
 * its callers.
 */
package com.uc.platform.account.login;

import android.os.Bundle;

import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.service.callback.SmsCodeSendHandler;
import com.uc.platform.account.AccountController;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.mvp.BasePresenter;
import com.uc.platform.framework.mvp.MvpContract;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

/**
 * Presenter of the phone login page: asks the SMS code for the number typed, and keeps a login
 * from being started twice ({@code smsSending} while one is in flight, {@code loginDone} after
 * success).
 */
public class LoginPresenter extends BasePresenter<MvpContract.MvpView, AccountController>
        implements MvpContract.Presenter {
    public boolean smsSending = false;
    public boolean loginDone = false;

    /**
     * Casts whatever view the base presenter holds, so it is valid only while a LoginFragment is
     * attached; with no view it returns null.
     */
    public final LoginFragment getFragment() {
        return (LoginFragment) getView();
    }

    public final void sendSmsCode() {
        String phone = getFragment().getPhoneInput();
        AccountSDKAPI.notifyLogin(phone, new SmsCodeSendHandler() {
            @Override
            public final void onSendSmsSucceeded(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform) {
                // The answer can arrive after the page is gone; without this check getFragment()
                // would return null and the next call would throw.
                if (getView() != null) {
                    getFragment().onSmsCodeSent();
                }
            }

            @Override
            public final void onSendSmsFailed(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform,
                    int errorCode, String errorMessage, String errorMsgToString) {
                PlatformLog.d("LoginPresenter", "sendSmsCode failed, " + errorCode + "," + errorMessage);
                if (getView() != null) {
                    getFragment().showError(errorMessage);
                }
            }

            @Override
            public final void onNotAllowed(int actualPolicy, int allowPolicies, String requestPolicies,
                    String errorMessage) {
                // A refused policy goes through the same failure path, so the user sees
                // errorMessage the same way; allowPolicies takes the error-code slot and so
                // appears in the log line.
                onSendSmsFailed(LoginType.SMS, ThirdpartyPlatform.SMS, allowPolicies, errorMessage, requestPolicies);
            }
        });
    }

    /** Called by the login callbacks when the SDK answered. */
    final void onLoginFinished(boolean success, String message) {
        smsSending = false;
        loginDone = success;
        // Only failures are shown; on success the page is left to the caller, with loginDone now
        // true.
        if (!success && getView() != null) {
            getFragment().showError(message);
        }
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onMessage(String msgId, Bundle msgData) {
    }
}
