/*
 * Serves account requests from web pages over the JS bridge. `execute` picks a branch by action
 * string and reads that branch's arguments from `args`. Each branch either answers at once from
 * `AccountSDKAPI` state or passes an anonymous handler to an SDK call and answers when a handler
 * method fires. Answers go through `IJsSDKCallback` with OK status and a JSON payload whose
 * "result" number tells the page which handler outcome occurred. Many handler outcomes also
 * dispatch the same payload as a global web-container event through `sendAccountStateChange` or
 * `sendSmsCodeEvent`. The class keeps no fields, so all account state lives in the SDK and
 * `AccountManager`.
 */
package com.uc.platform.account.jsapi;

import android.text.TextUtils;
import android.util.Base64;

import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.data.AccountInfo;
import com.uc.account.sdk.service.callback.BaseThirdAuthCallback;
import com.uc.account.sdk.service.callback.LoginTaskHandler;
import com.uc.account.sdk.service.callback.SmsCodeSendHandler;
import com.uc.account.sdk.service.callback.ThirdPartyLoginHandler;
import com.uc.account.sdk.service.result.AuthResult;
import com.uc.base.jssdk.IJsSDKCallback;
import com.uc.base.jssdk.JSApiResult;
import com.uc.base.jssdk.JsSdkManager;
import com.uc.base.jssdk.handler.IJsSdkHandler;
import com.uc.platform.account.AccountManager;
import com.uc.platform.account.profile.adapter.UserInfo;
import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.webcontainer.IWebContainerService;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless handler: every call reads the SDK afresh, so one instance can serve any number of
 * pages or calls.
 */
public final class AccountJsHandler implements IJsSdkHandler
{

    @Override
    public final boolean checkAuth(String apiName, String originUrl, String token)
    {
        // Delegates the permission decision for each API name, origin URL and token to
        // `JsSdkManager`; nothing here adds or removes rules.
        return JsSdkManager.getInstance().checkAuth(apiName, originUrl, token);
    }

    @Override
    public final boolean shouldInvokeInMainThread(String methodName)
    {
        // Returns false for every method name, so no action in this handler asks to be invoked on
        // the main thread.
        return false;
    }

    /**
     * The return value is always "", so results reach the page only through `callback`. An action
     * string that matches no branch does nothing and returns "" without calling `callback`. The
     * `callbackId` and `methodName` parameters are not read.
     */
    @Override
    public final String execute(String action, final JSONObject args, int callbackId, String methodName, final IJsSDKCallback callback)
    {
        // Synchronous check: answers straight away with "loginStatus" 1 when logged in and 0
        // otherwise.
        if (TextUtils.equals(action, "account.isLogin"))
        {
            JSONObject returnJson = new JSONObject();
            boolean isLogin = AccountSDKAPI.isLogin();
            try
            {
                returnJson.put("loginStatus", isLogin ? 1 : 0);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
            // The reply is sent even if building the JSON failed, so the page always gets an OK
            // result for this action.
            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, returnJson));
        } else if (TextUtils.equals(action, "account.getUserInfo"))
        {
            JSONObject returnJson = new JSONObject();
            // One try block covers the whole build, SDK calls included; any exception stops
            // filling at that point and the partly built object is still sent with OK status
            // below.
            try
            {
                String strValue;
                List<String> bans;
                boolean bLogin = AccountSDKAPI.isLogin();
                returnJson.put("loginStatus", bLogin ? 1 : 0);
                // When logged out, the payload holds only "loginStatus" 0 and none of the profile,
                // account or ticket keys.
                if (bLogin)
                {
                    AccountInfo info = AccountSDKAPI.getAccountInfo();
                    UserInfo profile = AccountManager.getInstance().getUserProfile();
                    // A missing profile drops the "nickname", "avatar_url", "icon_url" and "bans"
                    // keys altogether. With a profile present, each of these keys is always
                    // written.
                    if (profile != null)
                    {
                        strValue = profile.nickname;
                        // Null or empty strings become "", so the page sees a present but empty
                        // key rather than a missing one; the same holds for the two keys below.
                        returnJson.put("nickname", TextUtils.isEmpty(strValue) ? "" : strValue);
                        strValue = profile.avatar;
                        returnJson.put("avatar_url", TextUtils.isEmpty(strValue) ? "" : strValue);
                        strValue = profile.markIcon;
                        returnJson.put("icon_url", TextUtils.isEmpty(strValue) ? "" : strValue);
                        bans = profile.bans;
                        // Null or empty ban lists both produce an empty JSON array, so "bans" is
                        // always an array when a profile exists.
                        returnJson.put("bans", bans != null && !bans.isEmpty() ? new JSONArray(bans) : new JSONArray());
                    }
                    // Account info is read independently of the profile, so a payload can carry
                    // profile keys without "uId", "loginType" and "updateTime", or the reverse.
                    if (info != null)
                    {
                        strValue = info.getUid();
                        returnJson.put("uId", strValue);
                        // The login code from `LoginTypes` is sent as a string, so a code of 3
                        // appears as "3", not as the number 3. Every handler below uses the same
                        // conversion.
                        strValue = String.valueOf(LoginTypes.getLoginCode(info.getLoginType(), info.getThirdpartyPlatform()));
                        returnJson.put("loginType", strValue);
                        long kpstime = info.getLastUpdateServiceTicketTimestamp();
                        // Stored as a JSON number, not a string, unlike "loginType".
                        returnJson.put("updateTime", kpstime);
                    }
                    strValue = AccountSDKAPI.getServiceTicket();
                    // Written whether or not account info was found. If the ticket is null,
                    // org.json's put with a null value removes the "kps" key instead of storing
                    // null.
                    returnJson.put("kps", strValue);
                }
            } catch (Exception e)
            {
                // Only the exception message is logged; the stack trace is lost.
                PlatformLog.e("AccountJSHandler", "getUserInfo exception: " + e.getMessage());
            }
            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, returnJson));
        } else if (TextUtils.equals(action, "account.loginByThirdPartyAccount"))
        {
            // With no callback this action does nothing at all, and no SDK call is made; the same
            // guard appears on every branch below.
            if (callback != null)
            {
                // Only checks that the key exists. `optInt` then turns a value that is not a
                // number into 0, so such a request still goes ahead with code 0.
                if (!args.has("loginType"))
                {
                    callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, "loginType is INVALID"));
                } else
                {
                    // The page sends a numeric code; `LoginTypes` maps it to a platform, and the
                    // handlers map platform and login type back to a code for the reply.
                    ThirdpartyPlatform type = LoginTypes.getPlatformByCode(args.optInt("loginType"));
                    // Each handler method below replies through `callback` and then broadcasts the
                    // same object as an account-state event. "result" distinguishes the outcomes:
                    // 0 success, 1 third-party error or login failure, 2 not allowed, 5 cancel, 6
                    // mobile number needed.
                    AccountSDKAPI.notifyThirdpartyError(type, new ThirdPartyLoginHandler() {
                        @Override
                        public void onLoginNeedMobile(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, String thirdpartyToken, String openId, String thirdpartyMobile)
                        {
                            JSONObject returnJson = new JSONObject();
                            try
                            {
                                // Result 6 hands back "thirdPartyToken", "openId" and
                                // "thirdPartyMobile" under the same key names that the two
                                // phone-association actions below require as input.
                                returnJson.put("result", 6);
                                returnJson.put("thirdPartyToken", thirdpartyToken);
                                returnJson.put("openId", openId);
                                returnJson.put("thirdPartyMobile", thirdpartyMobile);
                                String strLoginType = String.valueOf(LoginTypes.getLoginCode(loginType, thirdpartyPlatform));
                                returnJson.put("loginType", strLoginType);
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, returnJson));
                            // `sendAccountStateChange` adds a "state" key to this same object
                            // after the callback has received it. If the callback keeps the
                            // object, it will see that key as well.
                            sendAccountStateChange(returnJson);
                        }

                        @Override
                        public void onThirdPartyCancel(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform)
                        {
                            JSONObject returnJson = new JSONObject();
                            try
                            {
                                // Cancel carries only the code and "loginType", with no status or
                                // message.
                                returnJson.put("result", 5);
                                String strLoginType = String.valueOf(LoginTypes.getLoginCode(loginType, thirdpartyPlatform));
                                returnJson.put("loginType", strLoginType);
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, returnJson));
                            sendAccountStateChange(returnJson);
                        }

                        @Override
                        public void onNotAllowed(int loginBlockType, int errCode, String errMsg, String tipMsg)
                        {
                            JSONObject returnJson = new JSONObject();
                            try
                            {
                                // Result 2 reports the block type as "permitType" and carries no
                                // "loginType". This shape is repeated in every `onNotAllowed`
                                // below.
                                returnJson.put("result", 2);
                                returnJson.put("status", errCode);
                                returnJson.put("message", errMsg);
                                returnJson.put("tip", tipMsg);
                                returnJson.put("permitType", loginBlockType);
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, returnJson));
                            sendAccountStateChange(returnJson);
                        }

                        @Override
                        public void onLoginSuccess(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, String username, String accessToken, String serviceTicket, String kpsWg, boolean isBind, String openId, String nickName)
                        {
                            JSONObject returnJson = new JSONObject();
                            try
                            {
                                // Only the code and "loginType" are returned; the username,
                                // tokens, ticket and nickname passed to this method are not
                                // forwarded to the page.
                                returnJson.put("result", 0);
                                String strLoginType = String.valueOf(LoginTypes.getLoginCode(loginType, thirdpartyPlatform));
                                returnJson.put("loginType", strLoginType);
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, returnJson));
                            sendAccountStateChange(returnJson);
                        }

                        @Override
                        public void onThirdPartyError(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform)
                        {
                            JSONObject returnJson = new JSONObject();
                            try
                            {
                                // Shares result 1 with `onLoginFailure` but has no "status",
                                // "message" or "tip", so a page can tell the two apart only by
                                // those missing keys.
                                returnJson.put("loginType", String.valueOf(LoginTypes.getLoginCode(loginType, thirdpartyPlatform)));
                                returnJson.put("result", 1);
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, returnJson));
                            sendAccountStateChange(returnJson);
                        }

                        @Override
                        public void onLoginFailure(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, int errCode, String errMsg, String tipMsg)
                        {
                            JSONObject returnJson = new JSONObject();
                            try
                            {
                                // Failure carries the SDK error code as "status" and both texts as
                                // "message" and "tip".
                                returnJson.put("result", 1);
                                returnJson.put("status", errCode);
                                returnJson.put("message", errMsg);
                                returnJson.put("tip", tipMsg);
                                String strLoginType = String.valueOf(LoginTypes.getLoginCode(loginType, thirdpartyPlatform));
                                returnJson.put("loginType", strLoginType);
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, returnJson));
                            sendAccountStateChange(returnJson);
                        }
                    });
                }
            }
        } else if (TextUtils.equals(action, "account.sendSmsCodeAssociatedThirdParty"))
        {
            // Sends an SMS code for linking a phone number to a third-party login, using the token
            // and openId returned by a result-6 reply above.
            if (callback != null)
            {
                // `optString` returns "" for a missing key, so the single emptiness check below
                // rejects both missing and empty values.
                String thirdpartyToken = args.optString("thirdPartyToken");
                String openId = args.optString("openId");
                String phoneNumber = args.optString("phoneNumber");

                // Emptiness is checked before "loginType", so a request missing both gets the
                // empty-field message, not the loginType one.
                if (TextUtils.isEmpty(thirdpartyToken) || TextUtils.isEmpty(openId) || TextUtils.isEmpty(phoneNumber))
                {
                    callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, "INVALID_PARAM, thirdpartyToken or openId or phoneNumber is Empty"));
                } else
                {
                    if (!args.has("loginType"))
                    {
                        callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, "loginType is INVALID"));
                    } else
                    {
                        ThirdpartyPlatform type = LoginTypes.getPlatformByCode(args.optInt("loginType"));
                        // These handler methods broadcast through `sendSmsCodeEvent`, so no
                        // "state" key is added and the event name differs from the login flows.
                        AccountSDKAPI.notifyThirdpartyLogin(type, phoneNumber, thirdpartyToken, openId, new SmsCodeSendHandler() {
                            @Override
                            public void onSendSmsSucceeded(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform)
                            {
                                JSONObject returnJson = new JSONObject();
                                try
                                {
                                    returnJson.put("loginType", String.valueOf(LoginTypes.getLoginCode(loginType, thirdpartyPlatform)));
                                    // Result 0: the code was sent. The page is expected to follow
                                    // with the association action and the received code.
                                    returnJson.put("result", 0);
                                } catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                                callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, returnJson));
                                sendSmsCodeEvent(returnJson);
                            }

                            @Override
                            public void onSendSmsFailed(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, int errCode, String errMsg, String tipMsg)
                            {
                                JSONObject returnJson = new JSONObject();
                                try
                                {
                                    // Result 1 with the SDK's error code and texts.
                                    returnJson.put("result", 1);
                                    returnJson.put("status", errCode);
                                    returnJson.put("message", errMsg);
                                    returnJson.put("tip", tipMsg);
                                    returnJson.put("loginType", String.valueOf(LoginTypes.getLoginCode(loginType, thirdpartyPlatform)));
                                } catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                                callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, returnJson));
                                sendSmsCodeEvent(returnJson);
                            }

                            @Override
                            public void onNotAllowed(int loginBlockType, int errCode, String errMsg, String tipMsg)
                            {
                                JSONObject returnJson = new JSONObject();
                                try
                                {
                                    // Result 2, same shape as the other not-allowed replies.
                                    returnJson.put("result", 2);
                                    returnJson.put("status", errCode);
                                    returnJson.put("message", errMsg);
                                    returnJson.put("tip", tipMsg);
                                    returnJson.put("permitType", loginBlockType);
                                } catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                                callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, returnJson));
                                sendSmsCodeEvent(returnJson);
                            }
                        });
                    }
                }
            }
        } else if (TextUtils.equals(action, "account.thirdPartyAccountAssociatedPhoneNum"))
        {
            // Completes the third-party phone association and needs the SMS code as well as the
            // three values checked by the previous action.
            if (callback != null)
            {
                String thirdpartyToken = args.optString("thirdPartyToken");
                String openId = args.optString("openId");
                String phoneNumber = args.optString("phoneNumber");
                String smsCode = args.optString("smsCode");

                // Any one of the four values being missing or empty rejects the call before the
                // SDK is reached.
                if (TextUtils.isEmpty(thirdpartyToken) || TextUtils.isEmpty(openId) || TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(smsCode))
                {
                    callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, "INVALID_PARAM, thirdpartyToken or openId or phoneNumber or smsCode is Empty"));
                } else
                {
                    if (!args.has("loginType"))
                    {
                        callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, "loginType is INVALID"));
                    } else
                    {
                        ThirdpartyPlatform type = LoginTypes.getPlatformByCode(args.optInt("loginType"));
                        // The handler reports 0 on success, 1 on failure, 3 from `onLoginResult`
                        // and 2 when not allowed.
                        AccountSDKAPI.notifyThirdpartyAuth(type, phoneNumber, smsCode, thirdpartyToken, openId, new LoginTaskHandler() {
                            @Override
                            public void onLoginSuccess(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, String username, String accessToken, String serviceTicket, String kpsWg, boolean isBind, String openId, String nickName)
                            {
                                JSONObject returnJson = new JSONObject();
                                try
                                {
                                    returnJson.put("loginType", String.valueOf(LoginTypes.getLoginCode(loginType, thirdpartyPlatform)));
                                    // Success replies but does not broadcast, unlike the failure,
                                    // result and not-allowed paths below; this branch therefore
                                    // emits no account-state event when login works.
                                    returnJson.put("result", 0);
                                } catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                                callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, returnJson));
                            }

                            @Override
                            public void onLoginFailure(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, int errCode, String errMsg, String tipMsg)
                            {
                                JSONObject returnJson = new JSONObject();
                                try
                                {
                                    returnJson.put("status", errCode);
                                    returnJson.put("message", errMsg);
                                    returnJson.put("tip", tipMsg);
                                    returnJson.put("loginType", String.valueOf(LoginTypes.getLoginCode(loginType, thirdpartyPlatform)));
                                    // Failure is answered and also broadcast, with "state" added
                                    // by `sendAccountStateChange`.
                                    returnJson.put("result", 1);
                                } catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                                callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, returnJson));
                                sendAccountStateChange(returnJson);
                            }

                            @Override
                            public void onLoginResult(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, int errCode, String errMsg, String tipMsg)
                            {
                                JSONObject returnJson = new JSONObject();
                                try
                                {
                                    returnJson.put("status", errCode);
                                    returnJson.put("message", errMsg);
                                    returnJson.put("tip", tipMsg);
                                    returnJson.put("loginType", String.valueOf(LoginTypes.getLoginCode(loginType, thirdpartyPlatform)));
                                    // Result 3 has the same keys as a failure and differs only in
                                    // its code.
                                    returnJson.put("result", 3);
                                } catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                                callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, returnJson));
                                sendAccountStateChange(returnJson);
                            }

                            @Override
                            public void onNotAllowed(int loginBlockType, int errCode, String errMsg, String tipMsg)
                            {
                                JSONObject returnJson = new JSONObject();
                                try
                                {
                                    // Result 2 is also broadcast as an account-state event.
                                    returnJson.put("result", 2);
                                    returnJson.put("status", errCode);
                                    returnJson.put("message", errMsg);
                                    returnJson.put("tip", tipMsg);
                                    returnJson.put("permitType", loginBlockType);
                                } catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                                callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, returnJson));
                                sendAccountStateChange(returnJson);
                            }
                        });
                    }
                }
            }
        } else if (TextUtils.equals(action, "account.sendSmsCode"))
        {
            // Phone-only SMS request; unlike the third-party variant it needs no "loginType", and
            // the SDK supplies login type and platform in the handler.
            if (callback != null)
            {
                String phoneNum = args.optString("phoneNumber");

                // A missing or empty phone number is rejected here; no format check is made.
                if (TextUtils.isEmpty(phoneNum))
                {
                    callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, "INVALID_PARAM, phoneNumber is Empty"));
                } else
                {
                    // Outcome codes match the third-party SMS branch: 0 sent, 1 failed, 2 not
                    // allowed, each also dispatched as an SMS event.
                    AccountSDKAPI.notifyLogin(phoneNum, new SmsCodeSendHandler() {
                        @Override
                        public void onSendSmsSucceeded(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform)
                        {
                            JSONObject returnJson = new JSONObject();
                            try
                            {
                                returnJson.put("loginType", String.valueOf(LoginTypes.getLoginCode(loginType, thirdpartyPlatform)));
                                // The "loginType" code here comes from whatever login type and
                                // platform the SDK reports.
                                returnJson.put("result", 0);
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, returnJson));
                            sendSmsCodeEvent(returnJson);
                        }

                        @Override
                        public void onSendSmsFailed(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, int errCode, String errMsg, String tipMsg)
                        {
                            JSONObject returnJson = new JSONObject();
                            try
                            {
                                // Result 1 carries the SDK's error code and texts.
                                returnJson.put("result", 1);
                                returnJson.put("status", errCode);
                                returnJson.put("message", errMsg);
                                returnJson.put("tip", tipMsg);
                                returnJson.put("loginType", String.valueOf(LoginTypes.getLoginCode(loginType, thirdpartyPlatform)));
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, returnJson));
                            sendSmsCodeEvent(returnJson);
                        }

                        @Override
                        public void onNotAllowed(int loginBlockType, int errCode, String errMsg, String tipMsg)
                        {
                            JSONObject returnJson = new JSONObject();
                            try
                            {
                                // Result 2 for a blocked request, also dispatched as an SMS event.
                                returnJson.put("result", 2);
                                returnJson.put("status", errCode);
                                returnJson.put("message", errMsg);
                                returnJson.put("tip", tipMsg);
                                returnJson.put("permitType", loginBlockType);
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, returnJson));
                            sendSmsCodeEvent(returnJson);
                        }
                    });
                }
            }
        } else if (TextUtils.equals(action, "account.loginWithSmsCode"))
        {
            // Logs in with phone and SMS code by calling `notifyAccountRegister`; the handler
            // shape and result codes match the phone-association branch.
            if (callback != null)
            {
                String phoneNum = args.optString("phoneNumber");
                String smsCode = args.optString("smsCode");

                // Both values must be non-empty; each is otherwise passed to the SDK unchanged.
                if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(smsCode))
                {
                    callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, "INVALID_PARAM, phoneNumber or smsCode is Empty"));
                } else
                {
                    AccountSDKAPI.notifyAccountRegister(phoneNum, smsCode, new LoginTaskHandler() {
                        @Override
                        public void onLoginSuccess(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, String username, String accessToken, String serviceTicket, String kpsWg, boolean isBind, String openId, String nickName)
                        {
                            JSONObject returnJson = new JSONObject();
                            try
                            {
                                returnJson.put("loginType", String.valueOf(LoginTypes.getLoginCode(loginType, thirdpartyPlatform)));
                                // As in the association branch, success is not broadcast, only
                                // answered.
                                returnJson.put("result", 0);
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, returnJson));
                        }

                        @Override
                        public void onLoginFailure(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, int errCode, String errMsg, String tipMsg)
                        {
                            JSONObject returnJson = new JSONObject();
                            try
                            {
                                returnJson.put("status", errCode);
                                returnJson.put("message", errMsg);
                                returnJson.put("tip", tipMsg);
                                returnJson.put("loginType", String.valueOf(LoginTypes.getLoginCode(loginType, thirdpartyPlatform)));
                                // Failure is answered and broadcast with "state" added.
                                returnJson.put("result", 1);
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, returnJson));
                            sendAccountStateChange(returnJson);
                        }

                        @Override
                        public void onLoginResult(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, int errCode, String errMsg, String tipMsg)
                        {
                            JSONObject returnJson = new JSONObject();
                            try
                            {
                                returnJson.put("status", errCode);
                                returnJson.put("message", errMsg);
                                returnJson.put("tip", tipMsg);
                                returnJson.put("loginType", String.valueOf(LoginTypes.getLoginCode(loginType, thirdpartyPlatform)));
                                // Result 3 is broadcast the same way as a failure.
                                returnJson.put("result", 3);
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, returnJson));
                            sendAccountStateChange(returnJson);
                        }

                        @Override
                        public void onNotAllowed(int loginBlockType, int errCode, String errMsg, String tipMsg)
                        {
                            JSONObject returnJson = new JSONObject();
                            try
                            {
                                // Result 2 is broadcast the same way.
                                returnJson.put("result", 2);
                                returnJson.put("status", errCode);
                                returnJson.put("message", errMsg);
                                returnJson.put("tip", tipMsg);
                                returnJson.put("permitType", loginBlockType);
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, returnJson));
                            sendAccountStateChange(returnJson);
                        }
                    });
                }
            }
        } else if (TextUtils.equals(action, "account.kpsWG"))
        {
            // Returns just the login flag and, when logged in, the service ticket under "kps", the
            // same value `getUserInfo` sends.
            if (callback != null)
            {
                JSONObject returnJson = new JSONObject();
                try
                {
                    boolean bLogin = AccountSDKAPI.isLogin();
                    returnJson.put("loginStatus", bLogin ? 1 : 0);
                    if (bLogin)
                    {
                        String strValue = AccountSDKAPI.getServiceTicket();
                        // As with `getUserInfo`, a null ticket leaves "kps" out of the payload
                        // rather than storing null.
                        returnJson.put("kps", strValue);
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, returnJson));
            }
        } else if (TextUtils.equals(action, "account.signWG"))
        {
            if (callback != null)
            {
                // A non-empty "vcode" is required even when logged out, because this check runs
                // before the login check.
                String vcode = args.optString("vcode");
                if (TextUtils.isEmpty(vcode))
                {
                    callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, "INVALID_PARAM, vcode is Empty"));
                } else
                {
                    JSONObject returnJson = new JSONObject();
                    try
                    {
                        boolean bLogin = AccountSDKAPI.isLogin();
                        returnJson.put("loginStatus", bLogin ? 1 : 0);
                        // When logged out, the reply is "loginStatus" 0 with no "sign" key.
                        if (bLogin)
                        {
                            // The value for `vcode` is looked up through `getExtInfoValue`; a null
                            // result leaves "sign" out of the payload.
                            String strValue = AccountSDKAPI.getExtInfoValue(vcode);
                            returnJson.put("sign", strValue);
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, returnJson));
                }
            }
        } else if (TextUtils.equals(action, "account.logout"))
        {
            if (callback != null)
            {
                // The two replies differ in shape: logged out gives a JSON object with
                // "loginStatus" 0, while an actual logout gives an empty string payload.
                boolean bLogin = AccountSDKAPI.isLogin();
                if (!bLogin)
                {
                    JSONObject returnJson = new JSONObject();
                    try
                    {
                        returnJson.put("loginStatus", 0);
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, returnJson));
                } else
                {
                    // `logout` is called before the reply, so the page hears back only after the
                    // call returns.
                    AccountSDKAPI.logout();
                    callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, ""));
                }
            }
        } else if (TextUtils.equals(action, "account.getThirdPartyToken"))
        {
            if (callback != null)
            {
                // Reads the key "type", not "loginType", but maps it through the same `LoginTypes`
                // table.
                if (!args.has("type"))
                {
                    callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, "type is INVALID"));
                } else
                {
                    ThirdpartyPlatform type = LoginTypes.getPlatformByCode(args.optInt("type"));
                    // The handler answers 0 with an encrypted token under "kps", 1 on auth error
                    // or 5 on cancel. None of these replies is broadcast as an event.
                    AccountSDKAPI.notifyThirdpartyResult(type, new BaseThirdAuthCallback() {
                        @Override
                        public void onAuthResult(ThirdpartyPlatform thirdpartyPlatform, AuthResult authResult)
                        {
                            JSONObject returnJson = new JSONObject();
                            try
                            {
                                // Result 0 is set before encryption, so a failed encryption or a
                                // platform matching neither branch below still reports success
                                // with "kps" set to "".
                                returnJson.put("result", 0);
                                String strValue = "";
                                // Platforms are compared by their name strings rather than by enum
                                // identity.
                                if (TextUtils.equals(thirdpartyPlatform.getThirdpartyName(), ThirdpartyPlatform.WECHAT.getThirdpartyName()))
                                {
                                    // This local `args` hides the method parameter inside this
                                    // block. With auth code "abc" and app id "wx1", the text is
                                    // "token=abc&appid=wx1&type=2", and the type is always 2.
                                    String args = String.format("token=%s&appid=%s&type=%d", authResult.mAuthCode, authResult.mAppId, 2);
                                    try
                                    {
                                        // `getBytes` uses the platform default charset, which is
                                        // UTF-8 on Android. A null result from `encrypt` leaves
                                        // `strValue` as "".
                                        byte[] encrypted = PlatformInnerAPI.encrypt(args.getBytes());
                                        if (encrypted != null)
                                        {
                                            // `NO_WRAP` yields a single line of Base64 with no
                                            // line breaks, so it fits as one JSON string.
                                            strValue = Base64.encodeToString(encrypted, Base64.NO_WRAP);
                                        }
                                    } catch (Exception e)
                                    {
                                        // an encryption failure leaves the token empty
                                    }
                                } else if (TextUtils.equals(thirdpartyPlatform.getThirdpartyName(), ThirdpartyPlatform.ALIPAY.getThirdpartyName()))
                                {
                                    // Same scheme without an app id: an auth code "abc" gives
                                    // "token=abc&type=2".
                                    String args = String.format("token=%s&type=%d", authResult.mAuthCode, 2);
                                    try
                                    {
                                        byte[] encrypted = PlatformInnerAPI.encrypt(args.getBytes());
                                        if (encrypted != null)
                                        {
                                            strValue = Base64.encodeToString(encrypted, Base64.NO_WRAP);
                                        }
                                    } catch (Exception e)
                                    {
                                        // an encryption failure leaves the token empty
                                    }
                                }
                                // Writes "kps" in every success case, empty or not; the inner
                                // catch keeps a failure here from skipping the reply.
                                try
                                {
                                    returnJson.put("kps", strValue);
                                } catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            // The reply goes out with status OK whatever happened during token
                            // building.
                            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, returnJson));
                        }

                        @Override
                        public void onAuthError()
                        {
                            JSONObject returnJson = new JSONObject();
                            try
                            {
                                // An auth error carries only result 1, with no platform or
                                // message.
                                returnJson.put("result", 1);
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, returnJson));
                        }

                        @Override
                        public void onAuthCancel()
                        {
                            JSONObject returnJson = new JSONObject();
                            try
                            {
                                // Cancel carries only result 5, the same code the third-party
                                // login cancel uses.
                                returnJson.put("result", 5);
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, returnJson));
                        }
                    });
                }
            }
        }
        // Asynchronous branches return here before their handlers fire, so this "" never carries a
        // result.
        return "";
    }

    /**
     * Marks the payload as a login-state change and dispatches it to web pages. Failures, cancels
     * and blocks get the same "state" value as successes.
     */
    private static void sendAccountStateChange(JSONObject result)
    {
        try
        {
            // Mutates the caller's object in place; no copy is made.
            result.put("state", "login");
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Without a registered web-container service the event is dropped silently; the callback
        // has already been answered by then.
        IWebContainerService service = ServiceLocator.getInstance().getService(IWebContainerService.class);
        if (service != null)
        {
            service.dispatchEvent("UCEVT_Global_AccountStateChange", result);
        }
    }

    /**
     * Dispatches SMS-send outcomes unchanged, without adding a "state" key.
     */
    private static void sendSmsCodeEvent(JSONObject result)
    {
        // As above, a missing web-container service means no event is sent and no error is raised.
        IWebContainerService service = ServiceLocator.getInstance().getService(IWebContainerService.class);
        if (service != null)
        {
            service.dispatchEvent("UCEVT_Global_AccountSendSmsCode", result);
        }
    }
}
