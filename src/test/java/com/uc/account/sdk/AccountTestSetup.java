package com.uc.account.sdk;

import android.app.Application;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.AccountApi;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.service.callback.InvalidCredentialHandler;
import com.uc.platform.account.AccountSDKSetup;
import com.uc.platform.app.base.service_imp.BuildConfigImpl;
import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.base.service.apkinfo.IApkInfoService;
import com.uc.platform.base.service.encrypt.ISecurityGuardService;
import com.uc.platform.base.service.net.IHttpService;
import com.uc.platform.base.service.stat.IStatService;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Starts the account SDK once per process as the app does, from the app's build settings
 * (BuildConfigImpl) with the sign-in server setting pointed at the local server's AccountApi, in
 * the test account environment ("0").
 */
public final class AccountTestSetup {
    static final String CLIENT_ID = "chihuo-android";
    static final String TEST_SALT = "test-salt";
    public static final String WECHAT_APP_ID = "wx-chihuo-test";

    private AccountTestSetup() {
    }

    /**
     * Synchronized because several tests call it. Every call restarts the platform and sets the
     * properties again, before AccountSDKSetup.init builds the SDK config from them through
     * BuildConfigImpl.
     */
    public static synchronized void start() throws Exception {
        // Comes first because the SDK reports and signs through the platform.
        startPlatform();
        System.setProperty(BuildConfigImpl.ACCOUNT_SERVER, AccountApi.install());
        System.setProperty("chihuo.accountClientId", CLIENT_ID);
        System.setProperty("chihuo.accountTestClientSalt", TEST_SALT);
        System.setProperty("chihuo.accountWechatAppId", WECHAT_APP_ID);
        // Only getAccountEnv gets an answer ("0"). Every other method returns null, so calling one
        // with a primitive return type throws NullPointerException.
        IAppConfig app = (IAppConfig) Proxy.newProxyInstance(AccountTestSetup.class.getClassLoader(), new Class[]{IAppConfig.class},
                (proxy, method, args) -> method.getName().equals("getAccountEnv") ? "0" : null);
        AccountSDKSetup.init(RuntimeEnvironment.getApplication(), new BuildConfigImpl(), app);
    }

    /**
     * The SDK reports through the platform's stat service and signs its requests through the
     * platform's SecurityGuard service: the platform is started once, with a SecurityGuard service
     * of secure number 1 and services that answer nothing for the rest (MobilePlatform, which starts
     * it in the app, is not built yet). A platform started earlier is replaced.
     */
    private static void startPlatform() throws Exception {
        // The static field is cleared before init below, so the earlier platform does not stay in
        // place.
        Field clientAPI = PlatformInnerAPI.class.getDeclaredField("clientAPI");
        clientAPI.setAccessible(true);
        // Another test may have started the platform with a SecurityGuard service of no secure
        // number, which signs nothing: the platform is started again with one that signs.
        clientAPI.set(null, null);
        // init is not public, hence the reflection. The parameter types must match its declaration
        // exactly, in this order.
        Method init = PlatformInnerAPI.class.getDeclaredMethod("init", Application.class, IStatService.class,
                IHttpService.class, IApkInfoService.class, ISecurityGuardService.class);
        init.setAccessible(true);
        init.invoke(null, RuntimeEnvironment.getApplication(), silent(IStatService.class), silent(IHttpService.class),
                silent(IApkInfoService.class), new ISecurityGuardService() {
                    @Override
                    protected String getSecureNo() {
                        return "1";
                    }
                });
    }

    /** Registers the user at the sign-in server, signs in by name and password and waits (running the main
     *  looper) till the SDK holds the user; returns the user's uid. */
    public static String signIn(String name, String password, String nickname) throws Exception {
        // The user must exist at the server before the SDK signs in as them.
        String uid = AccountApi.register(name, password, nickname);
        AccountSDKAPI.notifyAccountBind(name, password, quietHandler());
        // Returns only once the SDK holds the user. Handler answers are ignored.
        TestHost.waitFor(AccountSDKAPI::isLogin);
        return uid;
    }

    /** A credential handler for a sign-in whose answers the test reads elsewhere. */
    public static InvalidCredentialHandler quietHandler() {
        return new InvalidCredentialHandler() {
            @Override
            public void onLoginSuccess(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, String thirdpartyToken, String openId,
                    String appToken, String tokenSign, boolean isNew, String nickname, String avatar) {
            }

            @Override
            public void onLoginFailure(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, int status, String message, String tip) {
            }

            @Override
            public void onNotAllowed(int permitType, int status, String message, String tip) {
            }
        };
    }

    /**
     * Methods returning String answer "" and all others answer null. A method with a primitive
     * return would throw NullPointerException when called.
     */
    private static Object silent(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type},
                (proxy, method, args) -> method.getReturnType() == String.class ? "" : null);
    }
}
