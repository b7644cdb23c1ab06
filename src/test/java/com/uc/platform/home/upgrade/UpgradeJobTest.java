/*
 * Runs the startup upgrade check end to end against in-process test servers. setUp brings up
 * lifecycle tracking, the test platform, UpgradeManager, a stub IAppConfig and the CMS and upgrade
 * servers, in that order. Each test publishes CMS parameters, starts CMS, and then sends a message
 * to UpgradeMessageHandler. Results are read back from the upgrade server's recorded checks, the
 * saved APK, the latest alert dialog and the next started activity. The check completes
 * asynchronously, so the tests poll with sleeps and main-looper idling.
 */
package com.uc.platform.home.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.UpgradeApi;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.sdk.cms.TestPlatform;
import com.uc.upgrade.model.UpgradeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

/** The upgrade job: on init_after_startup, when CMS allows it, the app asks the upgrade server; an offered APK is
 *  downloaded and offered to install; its install button hands the file to the installer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeJobTest {
    /**
     * Serves as the context for the files directory where the APK is saved and for the content
     * resolver that reads it back.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registered before the activity below is built, so the registered callbacks see that
        // activity's creation.
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        TestPlatform.start(app);
        UpgradeManager.init(app);
        // Version 1.0.0 and product chihuo are the app facts the first test later finds in the
        // recorded check.
        installAppConfig("1.0.0", "chihuo");
        TestHost.cmsServer();
        UpgradeApi.install();
        // Clears whatever an earlier test recorded, so checks().get(0) is always this test's
        // check.
        UpgradeApi.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The app's own IAppConfig (AppConfig) is not built yet: the check's app facts come from this one. */
    @SuppressWarnings("unchecked")
    private static void installAppConfig(String version, String product) throws Exception {
        // A dynamic proxy answers the four named getters; any other String method answers an empty
        // string, and every other method answers null.
        IAppConfig config = (IAppConfig) Proxy.newProxyInstance(IAppConfig.class.getClassLoader(),
                new Class[]{IAppConfig.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getAppVersion": return version;
                        case "getPrd": return product;
                        case "getSubVersion": return "210101";
                        case "getPfid": return "pf1";
                        default: return method.getReturnType() == String.class ? "" : null;
                    }
                });
        // Registered under the IAppConfig interface, so a lookup of that service gets this proxy.
        TestHost.services().put(IAppConfig.class, config);
    }

    private static void publishParam(String key, String value) {
        // The second argument is built from the key and the value's hashCode; for value "1"
        // (hashCode 49) under key k it is k49, so a different value gives a different string.
        TestHost.publishValue(key, key + value.hashCode(), value);
    }

    private static void startCms() throws Exception {
        TestHost.startCms();
        // Gives CMS 300 ms to deliver the published parameters before the handler reads them.
        Thread.sleep(300);
    }

    @Test
    public void offeredApkIsDownloadedAndOfferedToInstall() throws Exception {
        // The phrase is 20 ASCII characters repeated 500 times, so the APK is 10,000 bytes; the
        // saved file's length is compared against this.
        byte[] apk = "a new apk of the app".repeat(500).getBytes(StandardCharsets.UTF_8);
        // Offers version 1.2.0 of product chihuo, which is newer than the 1.0.0 the stub config
        // reports.
        UpgradeApi.publish("chihuo", "1.2.0", "新版本说明", null, apk);
        publishParam("cd_enable_startup_upgrade_check", "1");
        publishParam("cms_upgrade_server_url", UpgradeApi.checkUrl());
        startCms();

        new UpgradeMessageHandler().onMessage("init_after_startup", null);

        AlertDialog dialog = null;
        // Polls up to 100 rounds of 100 ms, about 10 s in all; each round idles the main looper so
        // a dialog posted from the background can show.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertNotNull("install offer shown", dialog);
        assertEquals("新版本说明", shadowOf(dialog).getMessage().toString());
        // Reads what the app sent: its product, its version and whether the server answered with
        // an offer.
        UpgradeApi.Check check = UpgradeApi.checks().get(0);
        assertEquals("chihuo", check.product);
        assertEquals("1.0.0", check.appVersion);
        assertTrue(check.offered);
        // The download lands under the files directory at upgrade_path followed by the product
        // name.
        File saved = new File(activity.getFilesDir(), "upgrade_path/chihuo");
        assertTrue(saved.exists());
        assertEquals(apk.length, saved.length());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // "立即安装": the installer gets the saved file
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.uapp.chihuo.fileprovider", install.getData().getAuthority());
        // Reading through the content resolver checks that the provider URI in the intent maps
        // back to the same 10,000 saved bytes.
        try (InputStream in = activity.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(apk, in.readAllBytes());
        }
    }

    @Test
    public void theCheckNamesTheDevicesApiLevel() throws Exception {
        publishParam("cd_enable_startup_upgrade_check", "1");
        publishParam("cms_upgrade_server_url", UpgradeApi.checkUrl());
        startCms();

        new UpgradeMessageHandler().onMessage("init_after_startup", null);

        // Waits until the server has recorded at least one check, instead of sleeping for a fixed
        // time.
        TestHost.waitFor(() -> !UpgradeApi.checks().isEmpty());
        // The api_level request parameter must equal the running SDK level written as a decimal
        // string.
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), UpgradeApi.checks().get(0).params.get("api_level"));
    }

    @Test
    public void noCheckWithoutTheCmsSwitch() throws Exception {
        // An offer is available here, so an empty check list can only come from the switch being
        // off.
        UpgradeApi.publish("chihuo", "1.2.0", "x", null, new byte[]{1, 2, 3});
        publishParam("cms_upgrade_server_url", UpgradeApi.checkUrl());
        // Publishing the switch as "0" is the case under test; its URL is still published.
        publishParam("cd_enable_startup_upgrade_check", "0");
        startCms();

        new UpgradeMessageHandler().onMessage("init_after_startup", null);
        // A message with any other name must trigger no check either.
        new UpgradeMessageHandler().onMessage("some_other_message", null);
        // An absence cannot be polled for, so the test waits a fixed 500 ms before counting
        // checks.
        Thread.sleep(500);

        assertEquals(0, UpgradeApi.checks().size());
    }
}
