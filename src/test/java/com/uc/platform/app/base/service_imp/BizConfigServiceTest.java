/*
 * Checks the business config service that the service locator hands out. System properties
 * override the server URLs, and addEnvParamToUrl adds the business environment chosen through
 * IAppConfig. Both tests change state that the whole process shares: the system properties and the
 * app config's environment. The @After hook clears the properties, and the second test switches
 * the environment back to RELEASE itself.
 */
package com.uc.platform.app.base.service_imp;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.config.IBizConfigService;
import com.uc.platform.service.module.locator.ServiceLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The business servers' settings: one base URL setting serves every server unless its own is set; web page URLs
 *  carry the business environment only outside release. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BizConfigServiceTest {

    /**
     * System properties outlive a test inside the JVM, so both keys are cleared here; a leftover
     * URL would change what the other tests' service returns.
     */
    @After
    public void clear() {
        System.clearProperty(BizConfigService.BASE_URL);
        System.clearProperty("chihuo.ucBaseUrl");
    }

    @Test
    public void serversShareTheBaseUrlUnlessTheirOwnIsSet() {
        IBizConfigService service = ServiceLocator.getInstance().getService(IBizConfigService.class);
        System.setProperty(BizConfigService.BASE_URL, "http://127.0.0.1:9");
        // Only getUCBaseUrl has its own key, so it returns port 10; getChiHuoBaseUrl and
        // getEmojiBaseUrl fall back to BASE_URL and return port 9, like getBaseUrl.
        System.setProperty("chihuo.ucBaseUrl", "http://127.0.0.1:10");
        assertEquals("http://127.0.0.1:9", service.getBaseUrl());
        assertEquals("http://127.0.0.1:9", service.getChiHuoBaseUrl());
        assertEquals("http://127.0.0.1:9", service.getEmojiBaseUrl());
        assertEquals("http://127.0.0.1:10", service.getUCBaseUrl());
    }

    @Test
    public void pageUrlsCarryTheEnvironmentOnlyOutsideRelease() {
        Application app = RuntimeEnvironment.getApplication();
        // Both AppContext fields are set to this test's Robolectric application before the
        // environment is switched, rather than relying on whatever an earlier test left there.
        AppContext.getInstance().mApplication = app;
        AppContext.getInstance().mContext = app;
        IBizConfigService service = ServiceLocator.getInstance().getService(IBizConfigService.class);
        IAppConfig appConfig = ServiceLocator.getInstance().getService(IAppConfig.class);

        appConfig.changeBizEnv(IAppConfig.BizEvn.RELEASE);
        assertEquals("http://127.0.0.1/page?id=1", service.addEnvParamToUrl("http://127.0.0.1/page?id=1"));

        appConfig.changeBizEnv(IAppConfig.BizEvn.TEST);
        assertEquals("http://127.0.0.1/page?id=1&biz_env=test", service.addEnvParamToUrl("http://127.0.0.1/page?id=1"));
        // A URL that already carries biz_env keeps its own value: daily is not replaced by test,
        // and no second parameter is appended.
        assertEquals("http://127.0.0.1/page?biz_env=daily", service.addEnvParamToUrl("http://127.0.0.1/page?biz_env=daily"));
        // Switched back to RELEASE so later tests start from the release environment.
        appConfig.changeBizEnv(IAppConfig.BizEvn.RELEASE);
    }
}
