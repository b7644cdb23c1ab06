/*
 * Base for third-party authorization callbacks. Each platform's auth success becomes an AuthResult
 * holding the platform appId, the auth code and, where the platform gives one, the openId, which
 * is passed to the abstract onAuthResult. Failures go to onAuthCancel when the error is
 * AccountThirdAuthError.CANCEL and to onAuthError otherwise. The NetRequestCallback hooks here and
 * onNotAllowed are final and empty, so request results produce no subclass callback, though the
 * base class still tracks the not-allowed event.
 */
package com.uc.account.sdk.service.callback;

import com.uc.account.sdk.AccountSDK;
import com.uc.account.sdk.core.protocol.AccountNetRequestTask;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.service.result.AuthResult;
import com.uc.account.sdk.third.AccountThirdAuthError;
import com.uc.account.sdk.third.AccountThirdConfig;
import com.uc.account.sdk.third.ThirdpartyAuthWatcher;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

public abstract class BaseThirdAuthCallback extends BaseRequestCallback implements ThirdpartyAuthWatcher {
    ///////////////////////////////////////////////////////////////////////////
    // 授权结果
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public final void onWechatRequestSuccess(String authToken, LoginType loginType, ThirdpartyPlatform thirdpartyPlatform,
                  AccountThirdConfig config, String result, String extra) {
    }

    /**
     * Builds the result from appId, authCode and openId and hands it to onAuthResult with the same
     * platform; authToken and loginType are not used.
     */
    @Override
    public final void onQQAuthSuccess(String authToken, LoginType loginType, ThirdpartyPlatform thirdpartyPlatform,
                        String authCode, String openId) {
        // appId 取自 SDK 中该平台的配置
        this.onAuthResult(thirdpartyPlatform,
                AuthResult.builder(AccountSDK.getThirdConfig(thirdpartyPlatform).getAppId())
                        .setAuthCode(authCode)
                        .setOpenId(openId)
                        .result);
    }

    /**
     * WeChat success supplies no openId, so the AuthResult holds only the appId from the passed
     * config and the authCode.
     */
    @Override
    public final void onWechatAuthSuccess(String authToken, LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, AccountThirdConfig config,
                        String authCode) {
        this.onAuthResult(thirdpartyPlatform,
                AuthResult.builder(config.getAppId())
                        .setAuthCode(authCode)
                        .result);
    }
    /**
     * Same shape as the QQ path, but the appId comes from the passed config.
     */
    @Override
    public final void onALiPayAuthSuccess(String authToken, LoginType loginType, ThirdpartyPlatform thirdpartyPlatform,
                        AccountThirdConfig config, String authCode, String openId) {
        this.onAuthResult(thirdpartyPlatform,
                AuthResult.builder(config.getAppId())
                        .setAuthCode(authCode)
                        .setOpenId(openId)
                        .result);
    }

    @Override
    public final boolean shouldRunFollowUpTask() {
        return false;
    }

    @Override
    public final void onThirdAuthFail(String authToken,
                        final LoginType loginType, final ThirdpartyPlatform thirdpartyPlatform,
                        AccountThirdConfig accountThirdConfig,
                        final AccountThirdAuthError accountThirdAuthError) {
        final AuthResult.AuthResultBuilder authResultBuilder =
                AuthResult.builder(accountThirdConfig.getAppId());

        authResultBuilder.result.mErrorCode = accountThirdAuthError.getErrorCode();
        authResultBuilder.result.errMsg = accountThirdAuthError.getErrorMessage();
        final AuthResult authResult = authResultBuilder.result;
        /*
         * handler result callback.
         */
        if (accountThirdAuthError==AccountThirdAuthError.CANCEL) {
            this.onAuthCancel();
        } else {
            this.onAuthError();
        }
    }

    /**
     * Called with the platform and a filled AuthResult by each of the three success paths.
     */
    public abstract void onAuthResult(ThirdpartyPlatform thirdpartyPlatform, AuthResult authResult);
    /**
     * Takes no arguments, so the failing platform and error details do not reach subclasses
     * through it.
     */
    public abstract void onAuthError();
    public abstract void onAuthCancel();
    /**
     * Empty and final: reportNotAllowed in the base class tracks its event before calling this,
     * and nothing further happens.
     */
    @Override
    public final void onNotAllowed(int permitType, int errorCode, String errorMessage, String errorDescription) {
    }

    ///////////////////////////////////////////////////////////////////////////
    // error@NetRequestCallback
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public final void onRequestTextResult(AccountNetRequestTask accountNetRequestTask, String s, String ss, String sss) {

    }

    /**
     * This and the request hooks after it are final no-ops, so subclasses cannot react here to
     * request errors, retries, cancels, timeouts or data.
     */
    @Override
    public final void onRequestStringResult(AccountNetRequestTask accountNetRequestTask, String s, int i, String s1, String s2) {

    }

    @Override
    public final void onRequestBytesResult(AccountNetRequestTask accountNetRequestTask, byte[] bytes, int i, String s, String s1) {

    }

    @Override
    public final void onRequestError(AccountNetRequestTask accountNetRequestTask, int i, String s, String s1) {
    }

    @Override
    public final void onRequestRetry(AccountNetRequestTask accountNetRequestTask, int i, String s, String s1) {

    }

    @Override
    public final void onRequestRetryString(AccountNetRequestTask accountNetRequestTask, String s, int i, String s1, String s2) {

    }

    @Override
    public final void onRequestRetryBytes(AccountNetRequestTask accountNetRequestTask, byte[] bytes, int i, String s, String s1) {

    }

    @Override
    public final void onRequestCancel(AccountNetRequestTask accountNetRequestTask, int i, String s, String s1) {

    }

    @Override
    public final void onRequestCancelString(AccountNetRequestTask accountNetRequestTask, String s, int i, String s1, String s2) {

    }

    @Override
    public final void onRequestCancelBytes(AccountNetRequestTask accountNetRequestTask, byte[] bytes, int i, String s, String s1) {

    }

    @Override
    public final void onRequestTimeout(AccountNetRequestTask accountNetRequestTask, int i, String s, String s1) {

    }

    @Override
    public final void onRequestTimeoutString(AccountNetRequestTask accountNetRequestTask, String s, int i, String s1, String s2) {

    }

    @Override
    public final void onRequestTimeoutBytes(AccountNetRequestTask accountNetRequestTask, byte[] bytes, int i, String s, String s1) {

    }

    @Override
    public final void onRequestDataReceived(AccountNetRequestTask accountNetRequestTask, byte[] bytes, int i, String s, String s1) {

    }

    @Override
    public final void onRequestDataFinished(AccountNetRequestTask accountNetRequestTask, byte[] bytes, int i, String s, String s1) {

    }
}
