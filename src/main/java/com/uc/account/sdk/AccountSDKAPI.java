/*
 * Static facade over two fixed service objects. Account-state and password-login calls go to an
 * AccountService. SMS, register, bind and third-party flows go to a LoginService used as a
 * ThirdpartyLoginListener. Most methods check the service is non-null and pass their arguments on
 * unchanged. The phone-number flows do more: requestPhone sets up PhoneAuthManager with fetched
 * data when it has no placeholder yet, then asks for the number. requestLoginToken sends the
 * resulting token to the login service.
 */
package com.uc.account.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.uc.account.sdk.auth.phone.PhoneAuthManager;
import com.uc.account.sdk.auth.phone.PhoneCallback;
import com.uc.account.sdk.auth.phone.TokenCallback;
import com.uc.account.sdk.data.AccountInfo;
import com.uc.account.sdk.service.AccountService;
import com.uc.account.sdk.service.ThirdpartyLoginListener;
import com.uc.account.sdk.service.callback.AuditStateHandler;
import com.uc.account.sdk.service.callback.BaseThirdAuthCallback;
import com.uc.account.sdk.service.callback.InvalidCredentialHandler;
import com.uc.account.sdk.service.callback.LoginResultHandler;
import com.uc.account.sdk.service.callback.LoginTaskHandler;
import com.uc.account.sdk.service.callback.NetRequestErrorHandler;
import com.uc.account.sdk.service.callback.SmsCodeSendHandler;
import com.uc.account.sdk.service.callback.ThirdPartyLoginHandler;
import com.uc.account.sdk.service.impl.LoginService;
import com.uc.account.sdk.util.Preconditions;
import com.uc.account.sdk.util.log.AccountLog;
import com.uc.platform.base.PlatformInnerAPI;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

import java.util.Map;

public final class AccountSDKAPI {


    /**
     * Both services are created when the class loads and are final, so the null checks below see
     * them set.
     */
    private static final AccountService accountService = new com.uc.account.sdk.service.impl.AccountService();
    private static final ThirdpartyLoginListener thirdLoginService = new LoginService();
    /**
     * Passed to PhoneAuthManager.init and never changed in this class.
     */
    private static boolean RELEASE = true;

    static void init() {
        AccountLog.i("AccountSDKAPI", "start init AccountSDKAPI");

    }


    public static AccountInfo getAccountInfo() {
        Preconditions.checkNotNull(accountService);
        return accountService.getAccountInfo();
    }

    public static boolean isLogin() {
        Preconditions.checkNotNull(accountService);
        return accountService.isLogin();
    }

    /**
     * Returns true only when extInfo exists and its "updated" entry is exactly "1". A missing map,
     * a missing key or any other value gives false.
     */
    public static boolean isUpdatedUserInfo() {
        Preconditions.checkNotNull(accountService);
        Map<String, String> accountExtInfo = AccountSDKAPI.getAccountInfo().getExtInfo();
        return (null != accountExtInfo)
                && accountExtInfo.containsKey("updated")
                && TextUtils.equals("1", accountExtInfo.get("updated"));
    }

    public static void logout() {
        Preconditions.checkNotNull(accountService);
        accountService.logout();
    }

    public static void login(String username, String password, AuditStateHandler auditStateHandler) {
        Preconditions.checkNotNull(accountService);
        accountService.login(username, password, auditStateHandler);
    }

    public static void clearLoginInfo() {
        Preconditions.checkNotNull(accountService);
        accountService.clearAccountInfo();
    }

    public static void notifyLogin(String username, SmsCodeSendHandler smsCodeSendHandler) {
        Preconditions.checkNotNull(thirdLoginService);
        thirdLoginService.notifyLogin(username, smsCodeSendHandler);
    }

    public static void notifyAccountRegister(String mobile, String code, LoginTaskHandler loginTaskHandler) {
        Preconditions.checkNotNull(thirdLoginService);
        thirdLoginService.notifyAccountRegister(mobile, code, loginTaskHandler);
    }

    public static void notifyThirdpartyError(ThirdpartyPlatform thirdpartyPlatform, ThirdPartyLoginHandler thirdPartyLoginHandler) {
        Preconditions.checkNotNull(thirdLoginService);
        thirdLoginService.notifyThirdpartyError(thirdpartyPlatform, thirdPartyLoginHandler);
    }

    public static void notifyThirdpartyLogin(ThirdpartyPlatform thirdpartyPlatform, String username, String password, String deviceType, SmsCodeSendHandler smsCodeSendHandler) {
        Preconditions.checkNotNull(thirdLoginService);
        thirdLoginService.notifyThirdpartyLogin(thirdpartyPlatform, username, password, deviceType, smsCodeSendHandler);
    }

    public static void notifyThirdpartyAuth(ThirdpartyPlatform thirdpartyPlatform, String username, String password, String deviceType, String code, LoginTaskHandler loginTaskHandler) {
        Preconditions.checkNotNull(thirdLoginService);
        thirdLoginService.notifyThirdpartyAuth(thirdpartyPlatform, username, password, deviceType, code, loginTaskHandler);
    }

    public static void notifyThirdpartyResult(ThirdpartyPlatform thirdpartyPlatform, BaseThirdAuthCallback baseThirdAuthCallback) {
        Preconditions.checkNotNull(thirdLoginService);
        thirdLoginService.notifyThirdpartyResult(thirdpartyPlatform, baseThirdAuthCallback);
    }

    public static void notifyAccountBind(String username, String password, InvalidCredentialHandler invalidCredentialHandler) {
        Preconditions.checkNotNull(thirdLoginService);
        thirdLoginService.notifyAccountBind(username, password, invalidCredentialHandler);
    }

    /**
     * The service ticket is whatever the service reports as its session id.
     */
    public static String getServiceTicket() {
        Preconditions.checkNotNull(accountService);
        return accountService.getSessionId();
    }

    public static String getExtInfoValue(String key) {
        Preconditions.checkNotNull(accountService);
        return accountService.getConfigValue(key);

    }

    public static void requestPhone(Context context, int timeout, PhoneCallback callback) {
        Preconditions.checkNotNull(thirdLoginService);
        // If PhoneAuthManager already holds a placeholder, the number is requested at once.
        // Otherwise the setup data is fetched from the login service first, and the request
        // follows in the success callback.
        if (!TextUtils.isEmpty(PhoneAuthManager.getInstance().placeholder)) {
            PhoneAuthManager.getInstance().requestPhone(3_000, callback);
        } else {
            // The setup data comes back through onSuccess as Base64 text that the code decrypts;
            // onNetFailure is the real error path.
            thirdLoginService.notifyAccountLogin("aliyun", "app", new NetRequestErrorHandler() {

                @Override
                public final void onSuccess(String base64Code) {
                    try {
                        // Steps run in this order: decrypt the data, init PhoneAuthManager, set
                        // the placeholder, check the environment, then request the number. If any
                        // step throws, the exception is printed and callback gets no call.
                        byte[] infoBytes = PlatformInnerAPI.decrypt(Base64.decode(base64Code, Base64.NO_WRAP));
                        String alyInfo = new String(infoBytes);
                        PhoneAuthManager.getInstance().init(context, RELEASE);
                        PhoneAuthManager.getInstance().setAliPlaceholder(alyInfo);
                        PhoneAuthManager.getInstance().checkEnvAvailable();
                        PhoneAuthManager.getInstance().requestPhone(3_000, callback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public final void onNetFailure(String error) {
                    // A null callback is allowed here; the failure is then dropped.
                    if (null != callback) {
                        callback.onPhoneFailed(error);
                    }
                }

            });
        }
    }

    /**
     * Asks PhoneAuthManager for a login token and never sets it up itself. On success the token
     * goes to the login service's notifyAccountError together with handler, which is left to
     * report the login. On failure handler gets code -1 and two empty strings.
     */
    public static void requestLoginToken(LoginResultHandler handler) {
        Preconditions.checkNotNull(thirdLoginService);
        PhoneAuthManager.getInstance().requestLoginToken(3_000, new TokenCallback() {

            @Override
            public final void onTokenReceived(String loginToken) {
                thirdLoginService.notifyAccountError(loginToken, "aliyun", "app", handler);
            }

            @Override
            public final void onTokenFailed() {
                handler.onLoginError(-1, "","");
            }

        });
    }

}
