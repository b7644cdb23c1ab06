package com.uc.account.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.uc.account.sdk.core.model.Avatar;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.data.AccountDataUtil;
import com.uc.account.sdk.data.AccountInfo;
import com.uc.account.sdk.data.AccountModel;
import com.uc.platform.account.AccountSDKSetup;
import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.base.service.apkinfo.IApkInfoService;
import com.uc.platform.base.service.encrypt.ISecurityGuardService;
import com.uc.platform.base.service.net.IHttpService;
import com.uc.platform.base.service.stat.IStatService;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.base.IBuildConfig;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * The account SDK started from build settings, and the login-state rules of AccountStatusManager:
 * a checked ticket replaces the stored one only when the server renewed it, and a fetched profile
 * is written only into the account of the same uid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountStatusManagerTest {

    private AccountInfo account;

    @Before
    public void setUp() throws Exception {
        startPlatform();
        IBuildConfig build = (IBuildConfig) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IBuildConfig.class},
                (proxy, method, args) -> method.getName().startsWith("accountTest") ? "test-" + method.getName() : method.getName());
        IAppConfig app = (IAppConfig) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IAppConfig.class},
                (proxy, method, args) -> method.getName().equals("getAccountEnv") ? "0" : null);
        AccountSDKSetup.init(RuntimeEnvironment.getApplication(), build, app);
        account = AccountDataUtil.parseAccountInfoFrom(LoginType.SMS, ThirdpartyPlatform.SMS, "u1", "st-old", "nick",
                "http://avatar/old", 1L, 1L, null, null);
        // The first read loads the saved account once per process; the test's account replaces it.
        AccountModel.getInstance().getAccountInfo();
        AccountModel.getInstance().setAccountInfo(account);
    }

    /**
     * The SDK reports its events through the platform's stat service: the platform is started once,
     * with services that answer nothing (MobilePlatform, which starts it in the app, is not built yet).
     */
    private static void startPlatform() throws Exception {
        Field clientAPI = PlatformInnerAPI.class.getDeclaredField("clientAPI");
        clientAPI.setAccessible(true);
        if (clientAPI.get(null) != null) {
            return;
        }
        Method init = PlatformInnerAPI.class.getDeclaredMethod("init", Application.class, IStatService.class,
                IHttpService.class, IApkInfoService.class, ISecurityGuardService.class);
        init.setAccessible(true);
        init.invoke(null, RuntimeEnvironment.getApplication(), silent(IStatService.class), silent(IHttpService.class),
                silent(IApkInfoService.class), new ISecurityGuardService() {
                    @Override
                    protected String getSecureNo() {
                        return "";
                    }
                });
    }

    private static Object silent(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type},
                (proxy, method, args) -> method.getReturnType() == String.class ? "" : null);
    }

    @Test
    public void sdkUsesTheConfigOfTheAppsAccountEnvironment() {
        assertEquals(AccountEnv.TEST, AccountSDK.getAccountConfig().getAccountEnv());
        assertEquals("test-accountTestServer", AccountSDK.getAccountConfig().getAccessUrl());
        assertEquals("test-accountTestClientSalt", AccountSDK.getAccountConfig().getSalt());
        assertEquals("accountClientId", AccountSDK.getAccountConfig().getClientId());
    }

    @Test
    public void ticketIsReplacedOnlyWhenRenewed() {
        AccountStatusManager manager = AccountStatusManager.SingletonHolder.getInstance();
        manager.handleAccountServiceTicketUpdate("t", "st-new", false);
        assertEquals("st-old", AccountModel.getInstance().getAccountInfo().getServiceTicket());
        assertTrue(account.getLastUpdateServiceTicketTimestamp() > 1L);
        manager.handleAccountServiceTicketUpdate("t", "st-new", true);
        assertEquals("st-new", AccountModel.getInstance().getAccountInfo().getServiceTicket());
    }

    @Test
    public void profileRefreshOnlyReachesTheSameUid() {
        AccountStatusManager manager = AccountStatusManager.SingletonHolder.getInstance();
        Avatar avatar = new Avatar();
        avatar.setAvatarUri("http://avatar/new");
        manager.handleAccountInfoRefresh("t", "other", "stranger", avatar, 5L, "138", "1", new String[0]);
        assertEquals("nick", account.getNickname());

        manager.handleAccountInfoRefresh("t", "u1", "", avatar, 5L, "138", "1", new String[]{"wechat"});
        AccountInfo refreshed = AccountModel.getInstance().getAccountInfo();
        assertEquals("nick", refreshed.getNickname());
        assertEquals("http://avatar/new", refreshed.getAvatar().getAvatarUri());
        assertEquals("138", refreshed.getSecurityMobile());
    }
}
