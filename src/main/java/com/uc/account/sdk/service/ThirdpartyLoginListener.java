/*
 * Callback contract through which third-party authorization results, errors and the follow-up
 * account steps are reported. Each call carries the handler that should receive the outcome. The
 * third-party methods are keyed by ThirdpartyPlatform, while the account methods take a user name
 * together with an SMS code, credential or error context.
 */
package com.uc.account.sdk.service;

import com.uc.account.sdk.service.callback.BaseThirdAuthCallback;
import com.uc.account.sdk.service.callback.InvalidCredentialHandler;
import com.uc.account.sdk.service.callback.LoginResultHandler;
import com.uc.account.sdk.service.callback.LoginTaskHandler;
import com.uc.account.sdk.service.callback.NetRequestErrorHandler;
import com.uc.account.sdk.service.callback.SmsCodeSendHandler;
import com.uc.account.sdk.service.callback.ThirdPartyLoginHandler;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

public interface ThirdpartyLoginListener {

    /**
     * Delivers the platform's authorization callback object, which is built on
     * BaseThirdAuthCallback.
     */
    void notifyThirdpartyResult(ThirdpartyPlatform platform, BaseThirdAuthCallback callback);

    void notifyThirdpartyError(ThirdpartyPlatform platform, ThirdPartyLoginHandler handler);

    void notifyThirdpartyLogin(ThirdpartyPlatform platform, String authCode, String openId,
                               String errMsg, SmsCodeSendHandler handler);

    /**
     * Carries both the newly obtained openid and the current user's openid and third-party name,
     * so an implementation can compare the incoming identity with the one already held.
     */
    void notifyThirdpartyAuth(ThirdpartyPlatform platform,
                                            String authCode,
                                            String openid,
                                            String curentUserOpenid,
                                            String currentUserThirdPartyName, LoginTaskHandler handler);

    void notifyLogin(String userName, SmsCodeSendHandler handler);

    /**
     * Login by user name and SMS code reports network failures through a NetRequestErrorHandler,
     * whereas registration with the same inputs uses a LoginTaskHandler.
     */
    void notifyAccountLogin(String userName, String smsCode,
                            final NetRequestErrorHandler handler);

    void notifyAccountRegister(String userName, String smsCode, LoginTaskHandler handler);

    void notifyAccountBind(String userName, String xCredential, final InvalidCredentialHandler uiHandler);

    void notifyAccountError(String param, String context,  String realName, LoginResultHandler handler);

}
