/*
 * Connects a Flutter MethodChannel named uc_account_plugin to the account SDK on Android.
 * registerWith creates the channel, keeps it in a static field and installs a new instance as its
 * handler, and the constructor also passes that instance to WatcherManager.register. Plain queries
 * (login state, account info, service ticket, an extension value) answer at once through
 * MethodChannel.Result in onOtherMethodCall. Login, SMS and profile requests in
 * onMethodCallWithData start an SDK call and pass a callback object that turns each outcome into a
 * map sent through HandlerCallback. The LoginStateCallback overrides push events back to Dart over
 * the static channel, so they depend on registerWith having run first.
 */
package com.uc.platform.flutter.uc_account_plugin;

import android.text.TextUtils;

import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.core.callback.LoginStateCallback;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.watcher.WatcherManager;
import com.uc.account.sdk.service.callback.AuditStateHandler;
import com.uc.account.sdk.service.callback.InvalidCredentialHandler;
import com.uc.account.sdk.service.callback.LoginTaskHandler;
import com.uc.account.sdk.service.callback.SmsCodeSendHandler;
import com.uc.account.sdk.service.callback.ThirdPartyLoginHandler;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.flutter.channel.CallbackMethodHandler;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;

/**
 * Handles two kinds of Dart calls: ones answered directly through a Result, and ones answered
 * later through a HandlerCallback once the SDK reports back. It is also the SDK's
 * LoginStateCallback for state events.
 */
public class UcAccountPlugin extends CallbackMethodHandler implements LoginStateCallback {

    /**
     * Static so that the LoginStateCallback overrides can reach it without an instance field. Each
     * registerWith call replaces it, so events go to the channel created most recently.
     */
    private static MethodChannel channel;

    private static final String TAG = "UCAccountPlugin";

    /**
     * Private, so registerWith is the only way an instance is created. Each instance is passed to
     * WatcherManager.register as soon as it is built.
     */
    private UcAccountPlugin(MethodChannel channel) {
        super(channel);
        WatcherManager.register(this);
    }

    /**
     * Order matters here: the static field is assigned before the handler is built, so the channel
     * is set before any LoginStateCallback event can use it.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        channel = new MethodChannel(registrar.messenger(), "uc_account_plugin");
        channel.setMethodCallHandler(new UcAccountPlugin(channel));
    }

    /**
     * Each branch replies once and returns. A method name that matches no branch falls off the end
     * without calling result, so Dart gets no reply from this method for it.
     */
    @Override
    public final void onOtherMethodCall(MethodCall call, MethodChannel.Result result) {
        PlatformLog.d(TAG, "onInvokeMethod:%s", call.method);
        if (TextUtils.equals("isLogin", call.method)) {
            result.success(AccountSDKAPI.isLogin());
            return;
        }

        if (TextUtils.equals("currentAccountInfo", call.method)) {
            boolean isLogin = AccountSDKAPI.isLogin();
            // When logged in, each field is read through a fresh getAccountInfo() call. When
            // logged out, toMap is called with no pairs, so the Dart side gets a map with none of
            // these keys rather than null.
            Map account = isLogin ?
                    MethodConstDef.toMap("uid", AccountSDKAPI.getAccountInfo().getUid()
                            , "serviceTicket", AccountSDKAPI.getAccountInfo().getServiceTicket()
                            , "nickName", AccountSDKAPI.getAccountInfo().getNickname()
                            , "avatar", AccountSDKAPI.getAccountInfo().getAvatarUri()
                            , "loginType", MethodConstDef.loginTypeCode(AccountSDKAPI.getAccountInfo().getLoginType(), AccountSDKAPI.getAccountInfo().getThirdpartyPlatform())
                            , "loginTimeStamp", AccountSDKAPI.getAccountInfo().getLoginTimestamp()
                            , "securityMobile", AccountSDKAPI.getAccountInfo().getSecurityMobile()
                            , "avatarState", AccountSDKAPI.getAccountInfo().getAvatar().getAvatarState()
                            , "updateTime", AccountSDKAPI.getAccountInfo().getLastUpdateServiceTicketTimestamp()
                    ) : MethodConstDef.toMap();
            // The value sent is the map itself, with keys uid, serviceTicket, nickName, avatar,
            // loginType, loginTimeStamp, securityMobile, avatarState and updateTime when logged
            // in. Dart code must read these exact names.
            result.success(account);
            return;
        }

        // Returns only the service ticket string, without the rest of the account map that
        // currentAccountInfo sends.
        if (TextUtils.equals("kps", call.method)) {
            result.success(AccountSDKAPI.getServiceTicket());
            return;
        }

        if (TextUtils.equals("signWG", call.method)) {
            // result.success is called only when the arguments are a Map. For any other argument
            // type the branch returns without a reply.
            if (call.arguments instanceof Map) {
                // A vcode argument that is absent gives null, and that null is passed to
                // getExtInfoValue.
                result.success(AccountSDKAPI.getExtInfoValue((String) call.argument("vcode")));
            }
            return;
        }
    }

    /**
     * Every branch starts an SDK call and returns straight away. The reply comes later from the
     * SDK callback through handler.send, and each callback sends one map describing that outcome.
     */
    @Override
    public final void onMethodCallWithData(MethodCall call, Map data, final HandlerCallback handler) {
        PlatformLog.d(TAG, "onInvokeMethodWithCallback:%s", call.method);
        if (TextUtils.equals(call.method, "sendSmsCode")) {
            String phoneNumber = (String) data.get("phoneNumber");
            // A missing or empty phoneNumber returns before the SDK is called, and nothing is sent
            // through handler.
            if (TextUtils.isEmpty(phoneNumber)) {
                return;
            }
            // Three possible outcomes: onSendSmsSucceeded, onSendSmsFailed and onNotAllowed. Each
            // maps to its own BasicResult builder, and the failure and not-allowed results keep
            // the SDK's status, message and tip.
            AccountSDKAPI.notifyLogin(phoneNumber, new SmsCodeSendHandler() {
                @Override
                public void onSendSmsSucceeded(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform) {
                    PlatformLog.d(TAG, "onSendSmsCodeSuccess");
                    handler.send(MethodConstDef.BasicResult.successResult());
                }

                @Override
                public void onSendSmsFailed(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, int statusCode, String message, String tip) {
                    PlatformLog.d(TAG, "onSendSmsCodeFailed: status:%d, message:%s, tip:%s", statusCode, message, tip);
                    handler.send(MethodConstDef.BasicResult.failedResult(statusCode, message, tip));
                }

                @Override
                public void onNotAllowed(int permitType, int status, String message, String tip) {
                    PlatformLog.d(TAG, "onNotAllowedAuthenticateOrLogin: permitType:%d, status:%d, message:%s, tip:%s", permitType, status, message, tip);
                    handler.send(MethodConstDef.BasicResult.notAllowedResult(permitType, status, message, tip));
                }
            });
            return;
        }

        if (TextUtils.equals("loginByMobile", call.method)) {
            String phoneNumber = (String) data.get("phoneNumber");
            String smsCode = (String) data.get("smsCode");
            // Both the phone number and the SMS code must be non-empty. If either is missing, the
            // branch returns without calling the SDK or the handler.
            if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(smsCode)) {
                return;
            }

            // The phone number and SMS code go to notifyAccountRegister together with a
            // LoginTaskHandler. The four overrides below each map to a different LoginResult
            // builder.
            AccountSDKAPI.notifyAccountRegister(phoneNumber, smsCode, new LoginTaskHandler() {
                @Override
                public void onLoginResult(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, int statusCode, String message, String tip) {
                    // onLoginResult is the outcome that LoginResult.invalidSmsResult is built
                    // from, and it is logged as onInvalidSmsCode. It keeps the status code,
                    // message and tip.
                    PlatformLog.d(TAG, "onInvalidSmsCode: status:%d", statusCode);
                    handler.send(MethodConstDef.LoginResult.invalidSmsResult(loginType, thirdpartyPlatform, statusCode, message, tip));
                }

                @Override
                public void onLoginSuccess(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, String uid, String serviceTicket, String avatar, String nickName, boolean newRegister, String thirdpartyNickname, String thirdpartyAvatar) {
                    // The %b slot prints the newRegister flag, even though it is labelled status.
                    PlatformLog.d(TAG, "onLoginSuccess: status:%b, uid:%s", newRegister, uid);
                    handler.send(MethodConstDef.LoginResult.successResult(loginType, thirdpartyPlatform, uid, serviceTicket, avatar, nickName, newRegister, thirdpartyNickname, thirdpartyAvatar));

                }

                @Override
                public void onLoginFailure(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, int statusCode, String message, String tip) {
                    PlatformLog.d(TAG, "onLoginFailed: status:%d", statusCode);
                    handler.send(MethodConstDef.LoginResult.failedResult(loginType, thirdpartyPlatform, statusCode, message, tip));
                }

                @Override
                public void onNotAllowed(int permitType, int status, String message, String tip) {
                    PlatformLog.d(TAG, "onNotAllowedAuthenticateOrLogin: permitType:%d, status:%d, message:%s, tip:%s", permitType, status, message, tip);
                    handler.send(MethodConstDef.LoginResult.notAllowedResult(permitType, status, message, tip));
                }
            });
            return;
        }

        // logout takes no data. The handler gets null once AccountSDKAPI.logout() returns, so Dart
        // sees completion with no payload.
        if (TextUtils.equals("logout", call.method)) {
            AccountSDKAPI.logout();
            handler.send(null);
            return;
        }

        if (TextUtils.equals(call.method, "loginByThirdPartyAccount")) {
            // The integer type entry becomes a ThirdpartyPlatform through platformOf. The Integer
            // cast fails with ClassCastException if Dart sends a non-integer, and an absent entry
            // passes null to platformOf.
            AccountSDKAPI.notifyThirdpartyError(MethodConstDef.platformOf((Integer) data.get("type")), new ThirdPartyLoginHandler() {
                @Override
                public void onThirdPartyError(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform) {
                    PlatformLog.d(TAG, "onThirdpartyAuthFailed:%s", thirdpartyPlatform.getThirdpartyName());
                    // Each outcome below puts RESULT's ordinal in the result entry. Reordering the
                    // RESULT constants therefore changes the numbers Dart compares against.
                    handler.send(MethodConstDef.toMap("result", MethodConstDef.RESULT.AuthFail.ordinal(), "loginType", MethodConstDef.loginTypeCode(loginType, thirdpartyPlatform)));
                }

                @Override
                public void onThirdPartyCancel(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform) {
                    PlatformLog.d(TAG, "onUserCancelThidpartyAuth:%s", thirdpartyPlatform.getThirdpartyName());
                    handler.send(MethodConstDef.toMap("result", MethodConstDef.RESULT.Cancel.ordinal(), "loginType", MethodConstDef.loginTypeCode(loginType, thirdpartyPlatform)));
                }

                // The SDK reports here that the third-party login needs a phone number. The token,
                // openId and phone number are sent back under thirdPartyToken, openId and
                // thirdPartyMobile, and Dart can pass them into sendSmsCodeAssociatedThirdParty
                // and thirdPartyAccountAssociatedPhoneNum.
                @Override
                public void onLoginNeedMobile(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, String thirdPartyToken, String openId, String phoneNumber) {
                    PlatformLog.d(TAG, "doThirdpartyAccountMobileAuth:%s, %s, %s, %s", thirdpartyPlatform.getThirdpartyName(), phoneNumber, openId, phoneNumber);
                    Map<String, Object> authResult = MethodConstDef.toMap("result", MethodConstDef.RESULT.MobileAuth.ordinal()
                            , "loginType", MethodConstDef.loginTypeCode(loginType, thirdpartyPlatform)
                            , "thirdPartyToken", thirdPartyToken
                            , "openId", openId
                            , "thirdPartyMobile", phoneNumber);
                    handler.send(authResult);
                }

                @Override
                public void onLoginSuccess(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, String uid, String serviceTicket, String avatar, String nickName, boolean newRegister, String thirdpartyNickname, String thirdpartyAvatar) {
                    PlatformLog.d(TAG, "onLoginSuccess:%s", thirdpartyPlatform.getThirdpartyName());
                    // The third-party names go under the keys thirdPartyNickname and
                    // thirdPartyAvatar (capital P). Dart code reading this method's reply must use
                    // that spelling.
                    Map<String, Object> loginResult = MethodConstDef.toMap("result", MethodConstDef.RESULT.Success.ordinal()
                            , "loginType", MethodConstDef.loginTypeCode(loginType, thirdpartyPlatform)
                            , "uid", uid
                            , "serviceTicket", serviceTicket
                            , "avatar", avatar
                            , "nickName", nickName
                            , "newRegister", newRegister
                            , "thirdPartyNickname", thirdpartyNickname
                            , "thirdPartyAvatar", thirdpartyAvatar);
                    handler.send(loginResult);
                }

                @Override
                public void onLoginFailure(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, int statusCode, String message, String tip) {
                    PlatformLog.d(TAG, "onLoginFailed:%s, %d, %s", thirdpartyPlatform.getThirdpartyName(), statusCode, message);
                    Map<String, Object> failedResult = MethodConstDef.toMap("result", MethodConstDef.RESULT.Failed.ordinal()
                            , "loginType", MethodConstDef.loginTypeCode(loginType, thirdpartyPlatform)
                            , "statusCode", statusCode
                            , "message", message
                            , "tip", tip);
                    handler.send(failedResult);
                }

                @Override
                public void onNotAllowed(int permitType, int status, String message, String tip) {
                    PlatformLog.d(TAG, "onNotAllowedAuthenticateOrLogin:%d, %d, %s, %s", permitType, status, message, tip);
                    // Unlike the other outcomes here, the not-allowed case is built by AuthResult
                    // rather than a local toMap. Its keys come from that helper.
                    handler.send(MethodConstDef.AuthResult.notAllowedResult(permitType, status, message, tip));
                }
            });
            return;
        }

        if (TextUtils.equals(call.method, "sendSmsCodeAssociatedThirdParty")) {
            // Casting the Object to int unboxes an Integer. An absent loginType throws
            // NullPointerException, and a non-Integer value throws ClassCastException, before any
            // SDK call is made.
            int loginType = (int) data.get("loginType");
            String secuMobile = (String) data.get("phoneNumber");
            String tpOpenId = (String) data.get("openId");
            String thirPartyToken = (String) data.get("thirdPartyToken");

            // The argument order matters: platform, phone number, third-party token, then openId.
            // Here openId is read from data before the token but passed after it.
            AccountSDKAPI.notifyThirdpartyLogin(MethodConstDef.platformOf(loginType), secuMobile, thirPartyToken, tpOpenId, new SmsCodeSendHandler() {
                @Override
                public void onSendSmsSucceeded(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform) {
                    PlatformLog.d(TAG, "onSendSmsCodeSuccess");
                    handler.send(MethodConstDef.BasicResult.successResult());
                }

                @Override
                public void onSendSmsFailed(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, int statusCode, String message, String tip) {
                    PlatformLog.d(TAG, "onSendSmsCodeFailed: %d, %s", statusCode, message);
                    handler.send(MethodConstDef.BasicResult.failedResult(statusCode, message, tip));
                }

                @Override
                public void onNotAllowed(int permitType, int status, String message, String tip) {
                    PlatformLog.d(TAG, "onNotAllowedAuthenticateOrLogin: %d, %d, %s", permitType, status, message);
                    handler.send(MethodConstDef.BasicResult.notAllowedResult(permitType, status, message, tip));
                }
            });
            return;
        }

        if (TextUtils.equals(call.method, "thirdPartyAccountAssociatedPhoneNum")) {
            // The same unboxing rule as above applies: loginType must be present and an Integer,
            // or the cast throws before the SDK is reached.
            int loginType = (int) data.get("loginType");
            String phoneNum = (String) data.get("phoneNumber");
            String verifiCode = (String) data.get("smsCode");
            // The token entry from Dart is held in the local named secuMobile. It is passed in the
            // fourth position, after the phone number and SMS code.
            String secuMobile = (String) data.get("token");
            String openId = (String) data.get("openId");

            // Unlike loginByMobile, nothing here is checked for empty values. Missing entries
            // reach notifyThirdpartyAuth as null.
            AccountSDKAPI.notifyThirdpartyAuth(MethodConstDef.platformOf(loginType), phoneNum, verifiCode, secuMobile, openId, new LoginTaskHandler() {
                @Override
                public void onLoginResult(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, int statusCode, String message, String tip) {
                    PlatformLog.d(TAG, "onInvalidSmsCode: %d, %s", statusCode, message);
                    handler.send(MethodConstDef.LoginResult.invalidSmsResult(loginType, thirdpartyPlatform, statusCode, message, tip));
                }

                @Override
                public void onLoginSuccess(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, String uid, String serviceTicket, String avatar, String nickName, boolean newRegister, String thirdpartyNickname, String thirdpartyAvatar) {
                    PlatformLog.d(TAG, "onLoginSuccess");
                    handler.send(MethodConstDef.LoginResult.successResult(loginType, thirdpartyPlatform, uid, serviceTicket, avatar, nickName, newRegister, thirdpartyNickname, thirdpartyAvatar));
                }

                @Override
                public void onLoginFailure(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, int statusCode, String message, String tip) {
                    PlatformLog.d(TAG, "onLoginFailed: %d, %s", statusCode, message);
                    handler.send(MethodConstDef.LoginResult.failedResult(loginType, thirdpartyPlatform, statusCode, message, tip));
                }

                @Override
                public void onNotAllowed(int permitType, int status, String message, String tip) {
                    PlatformLog.d(TAG, "onNotAllowedAuthenticateOrLogin: %d, %s, %s", permitType, status, message);
                    handler.send(MethodConstDef.LoginResult.notAllowedResult(permitType, status, message, tip));
                }
            });
            return;
        }

        // nickName and avatar are not checked. Either may be null when Dart leaves it out, and it
        // is passed to the SDK unchanged.
        if (TextUtils.equals(call.method, "updateProfile")) {
            String nickName = (String) data.get("nickName");
            String avatar = (String) data.get("avatar");
            // The profile fields go through AccountSDKAPI.login with an AuditStateHandler.
            // onAuditChanged is treated as success and sends only the Success ordinal, with no
            // profile data echoed back.
            AccountSDKAPI.login(nickName, avatar, new AuditStateHandler() {
                @Override
                public void onAuditChanged() {
                    PlatformLog.d(TAG, "onUpdateUserProfileSuccess");
                    handler.send(MethodConstDef.toMap("result", MethodConstDef.RESULT.Success.ordinal()));
                }

                @Override
                public void onAuditRequestFailed(int statusCode, String message, String tip) {
                    PlatformLog.d(TAG, "onUpdateUserProfileFailed");
                    // This failure map carries no loginType entry, unlike the login failure maps,
                    // because the callback gives none.
                    Map<String, Object> failedResult = MethodConstDef.toMap("result", MethodConstDef.RESULT.Failed.ordinal()
                            , "statusCode", statusCode
                            , "tip", tip
                            , "message", message);
                    handler.send(failedResult);
                }

                @Override
                public void onNotAllowed(int permitType, int status, String message, String tip) {
                    PlatformLog.d(TAG, "onNotAllowedAuthenticateOrLogin");
                    handler.send(MethodConstDef.BasicResult.notAllowedResult(permitType, status, message, tip));
                }
            });
            return;
        }

        if (TextUtils.equals(call.method, "loginByUserName")) {
            String userName;
            String password;

            // This checks only that the keys exist. A key present with a null value passes the
            // check, and that null is passed to the SDK.
            if (!data.containsKey("userName") || !data.containsKey("password")) {
                return;
            }
            userName = (String) data.get("userName");
            password = (String) data.get("password");

            // The user name and password go to notifyAccountBind. The InvalidCredentialHandler's
            // three callbacks build their replies here, except that not-allowed reuses the
            // LoginResult builder.
            AccountSDKAPI.notifyAccountBind(userName, password, new InvalidCredentialHandler() {
                @Override
                public void onLoginSuccess(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform,
                                           String uid, String serviceTicket, String avatar, String nickName, boolean newRegister, String thirdpartyNickname, String thirdpartyAvatar) {
                    PlatformLog.d(TAG, "onLoginSuccess");
                    // The third-party names go under thirdpartyNickname and thirdpartyAvatar
                    // (lowercase p). Dart code reading this method's reply must use that spelling.
                    Map<String, Object> loginResult = MethodConstDef.toMap("result", MethodConstDef.RESULT.Success.ordinal()
                            , "loginType", MethodConstDef.loginTypeCode(loginType, thirdpartyPlatform)
                            , "uid", uid
                            , "serviceTicket", serviceTicket
                            , "avatar", avatar
                            , "nickName", nickName
                            , "newRegister", newRegister
                            , "thirdpartyNickname", thirdpartyNickname
                            , "thirdpartyAvatar", thirdpartyAvatar);
                    handler.send(loginResult);
                }

                @Override
                public void onLoginFailure(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, int statusCode, String message, String tip) {
                    PlatformLog.d(TAG, "onLoginFailed");
                    Map<String, Object> failedResult = MethodConstDef.toMap("result", MethodConstDef.RESULT.Failed.ordinal()
                            , "loginType", MethodConstDef.loginTypeCode(loginType, thirdpartyPlatform)
                            , "statusCode", statusCode
                            , "message", message
                            , "tip", tip);
                    handler.send(failedResult);
                }

                @Override
                public void onNotAllowed(int permitType, int status, String message, String tip) {
                    PlatformLog.d(TAG, "onNotAllowedAuthenticateOrLogin");
                    handler.send(MethodConstDef.LoginResult.notAllowedResult(permitType, status, message, tip));
                }
            });

            return;
        }
    }

    // Account state changes are forwarded to the Dart side over the plugin channel.
    @Override
    public final void onLoginResult(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, String uid, String serviceTicket, String nickName, String avatar, boolean newRegister) {
        // Sends an unsolicited call named onAccountLoginSuccess through the static channel. The
        // map has loginType as the code from loginTypeCode, plus uid, serviceTicket, avatar,
        // nickName and newRegister. A NullPointerException follows if this runs before
        // registerWith has set channel.
        channel.invokeMethod("onAccountLoginSuccess", MethodConstDef.toMap("loginType", MethodConstDef.loginTypeCode(loginType, thirdpartyPlatform)
                , "uid", uid
                , "serviceTicket", serviceTicket
                , "avatar", avatar
                , "nickName", nickName
                , "newRegister", newRegister));
    }

    /**
     * The boolean given by the SDK is forwarded as the single argument of a Dart call named
     * onAccountLogoutSuccess.
     */
    @Override
    public final void setAutoLoginEnabled(boolean autoLoginEnabled) {
        channel.invokeMethod("onAccountLogoutSuccess", autoLoginEnabled);
    }

    /**
     * The boolean given by the SDK is forwarded as the single argument of a Dart call named
     * onUserInfoRefresh.
     */
    @Override
    public final void setRememberLogin(boolean isRemember) {
        channel.invokeMethod("onUserInfoRefresh", isRemember);
    }
}
