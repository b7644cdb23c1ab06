/*
 * Starts each login-related flow by tagging the supplied handler with a LoginType and
 * ThirdpartyPlatform and then running a matching task through AccountSDKTaskManager with that
 * handler. SMS flows send a code and then log in with mobile and code. Third-party flows authorize
 * with WeChat, QQ or Alipay, send an SMS code tied to the third-party token and openId, then log
 * in with code and token together. The remaining methods cover username and password login plus
 * the mobile-auth config and token login. Some entry points also record a login start with
 * AccountStatAgent before running, and since every method returns void the handler is the only
 * channel given to the task.
 */
package com.uc.account.sdk.service.impl;

import com.uc.account.sdk.AccountSDK;
import com.uc.account.sdk.AccountSDKTaskManager;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.core.protocol.interfaces.IGetMobileAuthConfigTask;
import com.uc.account.sdk.core.protocol.interfaces.ILoginWithMobileAuthTokenTask;
import com.uc.account.sdk.core.protocol.interfaces.ILoginWithSmsCodeAndTokenTask;
import com.uc.account.sdk.core.protocol.interfaces.ILoginWithUsernameAndPasswordTask;
import com.uc.account.sdk.core.protocol.interfaces.ISendSmsCodeForMobileAuthAndLogin;
import com.uc.account.sdk.service.ThirdpartyLoginListener;
import com.uc.account.sdk.service.callback.BaseThirdAuthCallback;
import com.uc.account.sdk.service.callback.InvalidCredentialHandler;
import com.uc.account.sdk.service.callback.LoginResultHandler;
import com.uc.account.sdk.service.callback.LoginTaskHandler;
import com.uc.account.sdk.service.callback.NetRequestErrorHandler;
import com.uc.account.sdk.service.callback.SmsCodeSendHandler;
import com.uc.account.sdk.service.callback.ThirdPartyLoginHandler;
import com.uc.account.sdk.third.IALiPayAuthTask;
import com.uc.account.sdk.third.IQQAuthTask;
import com.uc.account.sdk.third.IWechatAuthTask;
import com.uc.account.sdk.third.IWechatRegisterTask;
import com.uc.account.sdk.util.log.AccountLog;
import com.uc.account.sdk.stat.AccountStatAgent;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

/**
 * Holds no state of its own; each call builds a fresh task, so calls share nothing beyond the
 * handlers they are given.
 */
public final class LoginService implements ThirdpartyLoginListener {
    @Override
    public final void notifyLogin(String mobile, SmsCodeSendHandler callback) {
        // Of the two SMS steps only this one calls trackLoginStart, so the code-verification step
        // below records no stat.
        AccountStatAgent.trackLoginStart(LoginType.SMS, ThirdpartyPlatform.SMS);
        AccountLog.i("LoginService", String.format("sendSmsCode, mobile:%s", new Object[]{
                mobile
        }));
        // The handler's type and platform are set before the task is built and started, so they
        // are already in place when the task manager receives the handler.
        callback.mLoginType = LoginType.SMS;
        callback.mThirdpartyPlatform = ThirdpartyPlatform.SMS;
        AccountSDKTaskManager.runAccountTask(AccountSDKTaskManager.buildTask(ISendSmsCodeForMobileAuthAndLogin.class).setMobile(mobile).setLoginType(LoginType.SMS).setThirdpartyPlatform(ThirdpartyPlatform.SMS), callback);
    }

    @Override
    public final void notifyAccountRegister(String mobile, String smsCode, LoginTaskHandler callback) {
        AccountLog.i("LoginService", String.format("loginWithSmsCode, mobile:%s, smsCode:%s", new Object[]{
                mobile, "***"
        }));
        callback.mLoginType = LoginType.SMS;
        callback.mThirdpartyPlatform = ThirdpartyPlatform.SMS;
        // Second SMS step: the task carries mobile and code but no third-party token, unlike
        // notifyThirdpartyAuth, which uses the same task type.
        AccountSDKTaskManager.runAccountTask(AccountSDKTaskManager.buildTask(ILoginWithSmsCodeAndTokenTask.class).setMobile(mobile).setSmsCode(smsCode).setLoginType(LoginType.SMS).setThirdpartyPlatform(ThirdpartyPlatform.SMS), callback);
    }
    @Override
    public final void notifyThirdpartyError(ThirdpartyPlatform thirdpartyPlatform, ThirdPartyLoginHandler callback) {
        // A null platform throws NullPointerException here through getThirdpartyName, before any
        // stat is recorded or handler field set.
        AccountLog.i("LoginService", String.format("loginWithThirdparyAccount, thirdpartyPlatform:%s", new Object[]{
                thirdpartyPlatform.getThirdpartyName()
        }));
        AccountStatAgent.trackLoginStart(LoginType.THIRDPARTY, thirdpartyPlatform);
        callback.mLoginType = LoginType.THIRDPARTY;
        callback.mThirdpartyPlatform = thirdpartyPlatform;
        // WeChat runs two tasks on one handler, the register task started before the auth task,
        // each with the config from AccountSDK.getThirdConfig; QQ and Alipay run a single auth
        // task; any other platform starts no task even though the stat and handler fields are
        // already set.
        if (ThirdpartyPlatform.WECHAT == thirdpartyPlatform) {
            AccountSDKTaskManager.runAccountTask(AccountSDKTaskManager.buildTask(IWechatRegisterTask.class).setAccountThirdAuthConfig(AccountSDK.getThirdConfig(thirdpartyPlatform)), callback);
            AccountSDKTaskManager.runAccountTask(AccountSDKTaskManager.buildTask(IWechatAuthTask.class).setAccountThirdAuthConfig(AccountSDK.getThirdConfig(thirdpartyPlatform)), callback);
        } else if (ThirdpartyPlatform.QQ == thirdpartyPlatform) {
            AccountSDKTaskManager.runAccountTask(AccountSDKTaskManager.buildTask(IQQAuthTask.class).setAccountThirdAuthConfig(AccountSDK.getThirdConfig(thirdpartyPlatform)), callback);
        } else if (ThirdpartyPlatform.ALIPAY == thirdpartyPlatform) {
            AccountSDKTaskManager.runAccountTask(AccountSDKTaskManager.buildTask(IALiPayAuthTask.class).setAccountThirdAuthConfig(AccountSDK.getThirdConfig(thirdpartyPlatform)), callback);
        }

    }

    @Override
    final public void notifyThirdpartyLogin(ThirdpartyPlatform thirdpartyPlatform, String mobile, String thirdpartyToken, String openId, SmsCodeSendHandler callback) {
        AccountLog.i("LoginService", String.format("bindThirdpartyAccountMobile, thirdpartyPlatform:%s, mobile:%s, thirdpartyToken:%s, openId:%s", new Object[]{
                thirdpartyPlatform.getThirdpartyName(), mobile, "***", openId
        }));
        callback.mLoginType = LoginType.THIRDPARTY;
        callback.mThirdpartyPlatform = thirdpartyPlatform;
        // Same send-code task as notifyLogin, but typed THIRDPARTY and carrying the third-party
        // token and openId; no login start is tracked here.
        AccountSDKTaskManager.runAccountTask(AccountSDKTaskManager.buildTask(ISendSmsCodeForMobileAuthAndLogin.class).setMobile(mobile).setLoginType(LoginType.THIRDPARTY).setThirdpartyToken(thirdpartyToken).setOpenId(openId).setThirdpartyPlatform(thirdpartyPlatform), callback);
    }
    @Override
    public final void notifyThirdpartyAuth(ThirdpartyPlatform thirdpartyPlatform, String mobile, String smsCode,
                                           String thirdpartyToken, String openId, LoginTaskHandler callback) {
        AccountLog.i("LoginService", String.format("loginThirdpartyAccountWithSmsCode, thirdpartyPlatform:%s, mobile:%s, smsCode:%s, thirdpartyToken:%s, openId:%s", new Object[]{
                thirdpartyPlatform.getThirdpartyName(), mobile, "***", "***", openId
        }));
        callback.mLoginType = LoginType.THIRDPARTY;
        callback.mThirdpartyPlatform = thirdpartyPlatform;
        // Alipay tokens use token type "2", other platforms "1"
        String type = "1";
        if (thirdpartyPlatform == ThirdpartyPlatform.ALIPAY) {
            type = "2";
        }

        // Uses the same task type as notifyAccountRegister, adding the third-party token, openId
        // and the token type chosen above.
        AccountSDKTaskManager.runAccountTask(AccountSDKTaskManager.buildTask(ILoginWithSmsCodeAndTokenTask.class).setMobile(mobile).setSmsCode(smsCode).setThirpartyToken(thirdpartyToken).setOpenId(openId).setLoginType(LoginType.THIRDPARTY).setTokenType(type).setThirdpartyPlatform(thirdpartyPlatform), callback);
    }
    @Override
    public final void notifyThirdpartyResult(ThirdpartyPlatform thirdpartyPlatform, BaseThirdAuthCallback callback) {
        AccountLog.i("LoginService", String.format("authWithThirdPartyAccount, thirdpartyPlatform:%s", new Object[]{
                thirdpartyPlatform.getThirdpartyName()
        }));
        callback.mLoginType = LoginType.THIRDPARTY;
        callback.mThirdpartyPlatform = thirdpartyPlatform;
        // Same dispatch as notifyThirdpartyError, including the two WeChat tasks and no task for
        // unlisted platforms, but without a trackLoginStart call and with a BaseThirdAuthCallback
        // as handler.
        if (ThirdpartyPlatform.WECHAT == thirdpartyPlatform) {
            AccountSDKTaskManager.runAccountTask(AccountSDKTaskManager.buildTask(IWechatRegisterTask.class).setAccountThirdAuthConfig(AccountSDK.getThirdConfig(thirdpartyPlatform)), callback);
            AccountSDKTaskManager.runAccountTask(AccountSDKTaskManager.buildTask(IWechatAuthTask.class).setAccountThirdAuthConfig(AccountSDK.getThirdConfig(thirdpartyPlatform)), callback);
        } else if (ThirdpartyPlatform.QQ == thirdpartyPlatform) {
            AccountSDKTaskManager.runAccountTask(AccountSDKTaskManager.buildTask(IQQAuthTask.class).setAccountThirdAuthConfig(AccountSDK.getThirdConfig(thirdpartyPlatform)), callback);
        } else if (ThirdpartyPlatform.ALIPAY == thirdpartyPlatform) {
            AccountSDKTaskManager.runAccountTask(AccountSDKTaskManager.buildTask(IALiPayAuthTask.class).setAccountThirdAuthConfig(AccountSDK.getThirdConfig(thirdpartyPlatform)), callback);
        }

    }
    @Override
    public final void notifyAccountBind(String username, String password, InvalidCredentialHandler callback) {
        // The login-start stat is recorded before logging and before the handler fields are set.
        AccountStatAgent.trackLoginStart(LoginType.USERNAME_PASSWORD, ThirdpartyPlatform.USERNAME_PASSWORD);
        AccountLog.i("LoginService", String.format("loginWithUsernameAndPassword, username:%s, password:%s", new Object[]{
                username, "***"
        }));
        callback.mLoginType = LoginType.USERNAME_PASSWORD;
        callback.mThirdpartyPlatform = ThirdpartyPlatform.USERNAME_PASSWORD;
        // Username and password reach the task as received; this method checks neither for null or
        // empty values.
        AccountSDKTaskManager.runAccountTask(AccountSDKTaskManager.buildTask(ILoginWithUsernameAndPasswordTask.class).setUsername(username).setPassword(password).setLoginType(LoginType.USERNAME_PASSWORD).setThirdpartyPlatform(ThirdpartyPlatform.USERNAME_PASSWORD), callback);
    }

    @Override
    public final void notifyAccountLogin(String type, String scheme, NetRequestErrorHandler callback) {
        AccountLog.i("LoginService", String.format("getMobileAuthConfig, authType:%s, authScheme:%s", new Object[]{
                type, scheme
        }));
        callback.mLoginType = LoginType.MOBILE_AUTH;
        callback.mThirdpartyPlatform = ThirdpartyPlatform.MOBILE_AUTH;
        // Only fetches the mobile-auth config for the given type and scheme; the task gets no
        // login type or platform, only the handler does, and no stat is tracked.
        AccountSDKTaskManager.runAccountTask(AccountSDKTaskManager.buildTask(IGetMobileAuthConfigTask.class).setAuthType(type).setAuthScheme(scheme), callback);
    }
    @Override
    public final void notifyAccountError(String authToken, String type, String scheme,
                                         LoginResultHandler callback) {
        // Unlike notifyAccountLogin, this tracks a login start and sends the auth token with the
        // same type and scheme to a login task.
        AccountStatAgent.trackLoginStart(LoginType.MOBILE_AUTH, ThirdpartyPlatform.MOBILE_AUTH);
        AccountLog.i("LoginService", String.format("loginWithMobileAuth, authToken:%s, authType:%s, authScheme:%s", new Object[]{
                "***", type, scheme
        }));
        callback.mLoginType = LoginType.MOBILE_AUTH;
        callback.mThirdpartyPlatform = ThirdpartyPlatform.MOBILE_AUTH;
        AccountSDKTaskManager.runAccountTask(AccountSDKTaskManager.buildTask(ILoginWithMobileAuthTokenTask.class).setAuthToken(authToken).setAuthType(type).setAuthScheme(scheme).setLoginType(LoginType.MOBILE_AUTH).setThirdpartyPlatform(ThirdpartyPlatform.MOBILE_AUTH), callback);
    }
}
