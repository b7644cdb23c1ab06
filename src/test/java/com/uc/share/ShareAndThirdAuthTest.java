/*
 * Drives sharing and third-party login through the app's own init task and the SDK task classes,
 * with the WeChat factory shadowed. Each createWXAPI call builds the SDK's real API and returns a
 * proxy around it. The proxy either answers as an installed WeChat, recording each sendReq into a
 * shared list, or forwards every call to the real API. Results and AuthWatcher turn each callback
 * into one string, so tests compare ordered event texts. setUp rebuilds the SDK configuration and
 * resets the shared static state before every test.
 */
package com.uc.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uc.account.sdk.AccountTestSetup;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.third.AccountThirdAuthError;
import com.uc.account.sdk.third.AccountThirdConfig;
import com.uc.account.sdk.third.ThirdpartyAuthWatcher;
import com.uc.account.sdk.watcher.WatcherManager;
import com.uc.platform.app.base.booter.tasks.ShareSDKInitTask;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.share.sdk.ShareSdk;
import com.uc.share.sdk.base.TargetScene;
import com.uc.share.sdk.core.protocol.ShareType;
import com.uc.share.sdk.third.BaseShareThirdPlatform;
import com.uc.share.sdk.third.ShareThirdPlatformError;
import com.uc.share.sdk.third.qq.QQShareTask;
import com.uc.share.sdk.third.wechat.WechatShareTask;
import com.uc.thirdauth.sdk.wechat.WechatAuthTask;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.ThirdpartySDKConfig;
import com.uc.thirdparty.social.sdk.ThirdpartySocialSDK;
import com.uc.thirdparty.social.sdk.qq.QQEntryActivity;
import com.uc.thirdparty.social.sdk.wechat.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Share and third-party login through the app's tasks: ShareSDKInitTask sets up the share SDK with
 * the build settings' keys; WeChat goes through the served SDK, whose factory hands out a test
 * API that records what is sent (installed) or, when not installed, the SDK's own API answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShareAndThirdAuthTest.ShadowWXAPIFactory.class)
public class ShareAndThirdAuthTest {

    /**
     * Static because the shadow's static factory fills it. It only grows when the proxy is in
     * installed mode, and setUp clears it.
     */
    static final List<BaseReq> sent = new ArrayList<>();
    /** True: the test API says WeChat is installed and records sendReq; false: the SDK's own API answers. */
    static boolean wechatInstalled;
    /**
     * The real API from the latest createWXAPI call; in not-installed mode the proxy forwards each
     * call to this instance.
     */
    static IWXAPI sdkApi;

    @Implements(WXAPIFactory.class)
    public static class ShadowWXAPIFactory {
        @Implementation
        protected static IWXAPI createWXAPI(Context context, String appId, boolean check) throws Exception {
            // The implementation class is loaded by name and its constructor opened with
            // setAccessible; the last constructor argument is passed as 0.
            Constructor<?> c = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplV10")
                    .getDeclaredConstructor(Context.class, String.class, boolean.class, int.class);
            c.setAccessible(true);
            sdkApi = (IWXAPI) c.newInstance(context, appId, check, 0);
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class}, (proxy, method, args) -> {
                // The flag is read on every call, not when the proxy is made, so setting
                // wechatInstalled inside a test changes how an API created earlier answers.
                if (!wechatInstalled) {
                    return method.invoke(sdkApi, args);
                }
                switch (method.getName()) {
                    case "isWXAppInstalled":
                    case "registerApp":
                        return true;
                    case "sendReq":
                        // The request is recorded and reported as sent; nothing goes on to the
                        // real API.
                        sent.add((BaseReq) args[0]);
                        return true;
                    case "handleIntent": // WeChat's answer comes back as the response's bundle
                        ((IWXAPIEventHandler) args[1]).onResp(new SendAuth.Resp(((Intent) args[0]).getExtras()));
                        return true;
                    case "getWXAppSupportAPI":
                        // Any method not listed gets null, so only methods with object return
                        // types may fall through to the default branch; a primitive return of null
                        // would throw from the proxy.
                        return 0;
                    default:
                        return null;
                }
            });
        }
    }

    /**
     * Records one line per share callback, for example "success WECHAT <app id>" or "fail QQ
     * -10000 QQ Not Installed", where the middle parts come from the platform enum and the error's
     * code and message.
     */
    static final class Results extends BaseShareThirdPlatform {
        final List<String> events = new ArrayList<>();

        @Override
        public void onShareThirdPlatformSuccess(String taskName, ShareType shareType, ThirdpartyPlatform platform, ThirdpartySDKConfig config) {
            events.add("success " + platform + " " + config.mAppId);
        }

        @Override
        public void onShareThirdPlatformFail(String taskName, ShareType shareType, ThirdpartyPlatform platform, ThirdpartySDKConfig config, ShareThirdPlatformError error) {
            events.add("fail " + platform + " " + error.getErrorCode() + " " + error.getErrorMessage());
        }
    }

    /**
     * Records auth failures by error enum name and message, WeChat successes by auth code and QQ
     * successes by open id. The WeChat request-success and Alipay callbacks record nothing.
     */
    static final class AuthWatcher implements ThirdpartyAuthWatcher {
        final List<String> events = new ArrayList<>();

        @Override
        public void onThirdAuthFail(String taskName, LoginType t, ThirdpartyPlatform p, AccountThirdConfig c, AccountThirdAuthError e) {
            events.add("fail " + p + " " + e.name() + " " + e.getErrorMessage());
        }

        @Override
        public void onWechatAuthSuccess(String taskName, LoginType t, ThirdpartyPlatform p, AccountThirdConfig c, String authCode) {
            events.add("wechat " + authCode);
        }

        @Override
        public void onWechatRequestSuccess(String taskName, LoginType t, ThirdpartyPlatform p, AccountThirdConfig c, String openId, String token) {
        }

        @Override
        public void onQQAuthSuccess(String taskName, LoginType t, ThirdpartyPlatform p, String token, String openId) {
            events.add("qq " + openId);
        }

        @Override
        public void onALiPayAuthSuccess(String taskName, LoginType t, ThirdpartyPlatform p, AccountThirdConfig c, String code, String userId) {
        }

        @Override
        public boolean shouldRunFollowUpTask() {
            return false;
        }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The application is placed in AppContext before the account and share SDKs are started.
        AppContext.getInstance().mApplication = app;
        // the platform (stat) and the account SDK with the build settings' third-party keys
        AccountTestSetup.start();
        // The third-party keys are set as system properties before ShareSDKInitTask runs, so they
        // are in place for the init step.
        System.setProperty("chihuo.accountWechatAppSecret", "wx-test-secret");
        System.setProperty("chihuo.accountQQAppId", "qq-test-app");
        System.setProperty("chihuo.accountAlipayAppId", "ap-test-app");
        new ShareSDKInitTask("share").run();
        // Both fields are static and outlive a test: without this reset, requests from one test
        // and a false flag set by a not-installed test would carry into the next.
        sent.clear();
        wechatInstalled = true;
    }

    /**
     * Builds a timeline web-page share with a fixed title, content, URL and three-byte thumbnail,
     * which the first test reads back field by field from the recorded request.
     */
    private WechatShareTask webPageTask() {
        WechatShareTask task = new WechatShareTask();
        task.setScene(TargetScene.WECHAT_TIMELINE);
        task.setShareThirdPlatformConfig(ThirdpartySocialSDK.getConfig(ThirdpartyPlatform.WECHAT))
                .setShareContentType("shareWebPage").setShareTitle("Dinner tonight").setShareContent("Noodles")
                .setShareUrl("https://example.org/post/7").setThumbData(new byte[]{1, 2, 3});
        return task;
    }

    @Test
    public void shareToWechatBuildsTheRequestAndSendsItThroughTheSdk() {
        // The share config's WeChat app id must match the one AccountTestSetup provides, which
        // ties the share SDK's config to the account setup.
        assertEquals(AccountTestSetup.WECHAT_APP_ID, ThirdpartySocialSDK.getConfig(ThirdpartyPlatform.WECHAT).mAppId);
        Results results = new Results();
        ShareSdk.runTask(webPageTask(), results);

        // Exactly one request reaches the recording proxy, and its fields are checked against
        // webPageTask's values.
        assertEquals(1, sent.size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("Dinner tonight", req.message.title);
        assertEquals("Noodles", req.message.description);
        assertArrayEquals(new byte[]{1, 2, 3}, req.message.thumbData);
        assertEquals("https://example.org/post/7", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // The transaction is expected to begin with the content type given to setShareContentType.
        assertTrue(req.transaction.startsWith("shareWebPage"));
        assertEquals(List.of("success WECHAT " + AccountTestSetup.WECHAT_APP_ID), results.events);
    }

    @Test
    public void wechatNotInstalledIsReportedByTheSdksOwnCheck() {
        wechatInstalled = false;
        Results results = new Results();
        ShareSdk.runTask(webPageTask(), results);

        // With the flag false, the SDK's own API answers the install check, and the first event is
        // the failure with code -10000.
        assertEquals("fail WECHAT -10000 Wechat is Not INSTALLED", results.events.get(0));
        assertTrue(!results.events.contains("success WECHAT " + AccountTestSetup.WECHAT_APP_ID));
        assertTrue(sent.isEmpty());
    }

    /**
     * Runs the full round trip. The auth task sends a SendAuth.Req, and a response carrying the
     * same transaction is written into a Bundle. That Bundle becomes the intent extras of
     * WXEntryActivity, whose handling reaches the proxy's handleIntent branch, where the extras
     * are turned back into a SendAuth.Resp for the watcher.
     */
    @Test
    public void wechatAuthSendsSendAuthAndTheEntryActivitysResponseReachesTheWatcher() {
        AuthWatcher watcher = new AuthWatcher();
        WatcherManager.register(watcher);
        WechatAuthTask task = new WechatAuthTask();
        task.setAccountThirdAuthConfig(new AccountThirdConfig(ThirdpartyPlatform.WECHAT, AccountTestSetup.WECHAT_APP_ID, "wx-test-secret"));
        task.runTask();

        SendAuth.Req req = (SendAuth.Req) sent.get(0);
        assertEquals("snsapi_userinfo", req.scope);
        // The transaction is the task's name, and the response below reuses it.
        assertEquals(task.taskName(), req.transaction);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "auth-code-42";
        resp.transaction = req.transaction;
        android.os.Bundle bundle = new android.os.Bundle();
        resp.toBundle(bundle);
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(bundle)).create().get();
        // Once the response is handled, the entry activity finishes itself.
        assertTrue(activity.isFinishing());
        assertEquals(List.of("wechat auth-code-42"), watcher.events);

        // The same response object is reused with only the error code changed, so the second event
        // differs from the first only in outcome; the watcher writes the error by its enum name,
        // CANCEL.
        resp.errCode = SendAuth.Resp.ErrCode.ERR_USER_CANCEL;
        bundle = new android.os.Bundle();
        resp.toBundle(bundle);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(bundle)).create();
        assertEquals("fail WECHAT CANCEL Wechat Auth ERR_USER_CANCEL", watcher.events.get(1));
        // Unregistered so that auth events from later tests do not reach this watcher.
        WatcherManager.unregister(watcher);
    }

    @Test
    public void wechatAuthWhenNotInstalledReportsToTheWatcherAndSendsNothing() {
        // Set before runTask, so the install check is answered by the SDK's real API.
        wechatInstalled = false;
        AuthWatcher watcher = new AuthWatcher();
        WatcherManager.register(watcher);
        WechatAuthTask task = new WechatAuthTask();
        task.setAccountThirdAuthConfig(new AccountThirdConfig(ThirdpartyPlatform.WECHAT, AccountTestSetup.WECHAT_APP_ID, "wx-test-secret"));
        task.runTask();
        // The failure is the only event, and no request was recorded.
        assertEquals(List.of("fail WECHAT NOT_INSTALLED Wechat is Not INSTALLED"), watcher.events);
        assertTrue(sent.isEmpty());
        WatcherManager.unregister(watcher);
    }

    /**
     * The QQ share does not pass through the WeChat shadow. Its failure arrives through the same
     * Results callback with code -10000.
     */
    @Test
    public void qqShareWithoutQqReportsNotInstalled() {
        Results results = new Results();
        QQShareTask task = new QQShareTask();
        task.setScene(TargetScene.QQ);
        task.setShareThirdPlatformConfig(ThirdpartySocialSDK.getConfig(ThirdpartyPlatform.QQ)).setShareContentType("shareWebPage")
                .setShareUrl("https://example.org/post/7");
        ShareSdk.runTask(task, results);
        assertEquals(List.of("fail QQ -10000 QQ Not Installed"), results.events);
    }

    /**
     * Registers an IQQCallback under a task name, then opens QQEntryActivity with that name in the
     * "taskName" extra. The activity is expected to look up the callback and call onStart with
     * itself as the IUiListener.
     */
    @Test
    public void qqEntryActivityHandsTheRegisteredTaskItsHostAndResult() {
        final List<String> calls = new ArrayList<>();
        com.uc.thirdparty.social.sdk.qq.IQQCallback callback = new com.uc.thirdparty.social.sdk.qq.IQQCallback() {
            @Override
            public void onStart(android.app.Activity activity, com.tencent.tauth.IUiListener listener, String taskName) {
                // Records whether the listener handed to onStart is the activity itself, which the
                // later "true" checks.
                calls.add("start " + taskName + " " + (listener == activity));
            }

            @Override
            public void onComplete(Object response) {
                calls.add("complete " + response);
            }

            @Override
            public void onError(com.tencent.tauth.UiError error) {
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        };
        ThirdpartySocialSDK.registerCallback("QQShareTask1", callback);
        QQEntryActivity activity = Robolectric.buildActivity(QQEntryActivity.class,
                new Intent().putExtra("taskName", "QQShareTask1")).create().get();
        // Calling onCancel on the activity, acting as the listener, must reach the callback's
        // onCancel and then finish the activity.
        activity.onCancel();
        assertEquals(List.of("start QQShareTask1 true", "cancel"), calls);
        assertTrue(activity.isFinishing());
        ThirdpartySocialSDK.unregisterCallback("QQShareTask1");
        // After unregistering, a lookup by the same name and callback type returns null.
        assertNull(ThirdpartySocialSDK.getCallback("QQShareTask1", com.uc.thirdparty.social.sdk.qq.IQQCallback.class));
    }
}
