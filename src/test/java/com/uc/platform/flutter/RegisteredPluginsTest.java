/*
 * Checks that several plugins on an engine built through BoostInitializer answer method calls sent
 * as if from Dart. Each test gets a fresh engine from engine() and sends calls with
 * DartSide.invoke, then reads the returned Answer's value or errorCode. Tests that need a backend
 * (a bundle server, an upload server or a CMS server) set it up and register the host-side pieces
 * before they build the engine. Unknown method names must come back as DartSide.NOT_IMPLEMENTED,
 * and late answers are polled until they are no longer DartSide.NO_ANSWER.
 */
package com.uc.platform.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.os.Looper;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.BundleApi;
import com.uapp.chihuo.server.DataWingsApi;
import com.uc.bundlecache.BizBundleInfoFactory;
import com.uc.bundlecache.BundleEventListener;
import com.uc.flutter.boost.BoostConfig;
import com.uc.flutter.boost.BoostInitializer;
import com.uc.flutter.boost.DartSide;
import com.uc.platform.app.feature.push.DataWingsSetup;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.sdk.cms.CMSService;
import com.uc.sdk.cms.TestPlatform;
import com.uc.ucache.bundlemanager.BundleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;

/** The plugins registered with the engine whose native side is built answer Dart's calls on their channels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegisteredPluginsTest {

    /**
     * Builds the engine through the initializer with the Robolectric application. getEngine() is
     * read only after run() has been called.
     */
    private static FlutterEngine engine() {
        BoostConfig.Builder builder = new BoostConfig.Builder();
        builder.mApplication = RuntimeEnvironment.getApplication();
        // The opener takes a name, params and a uniqueId and ignores all three, so any attempt to
        // open a container does nothing in these tests.
        builder.containerOpener = (name, params, uniqueId) -> { };
        BoostInitializer initializer = new BoostInitializer(builder.build());
        initializer.run();
        return initializer.getEngine();
    }

    @Test
    public void unetAndUlogPluginsAnswer() {
        FlutterEngine engine = engine();
        // The unet plugin answers getPlatformVersion with "Android " plus the release, e.g.
        // "Android 13" when Build.VERSION.RELEASE is "13".
        assertEquals("Android " + Build.VERSION.RELEASE,
                DartSide.invoke(engine, "uc.flutter.io/unet_plugin", "getPlatformVersion", null).value);
        assertSame(DartSide.NOT_IMPLEMENTED, DartSide.invoke(engine, "uc.flutter.io/unet_plugin", "nope", null).value);

        // printLog takes level, tag and message and answers "ok". A method name it does not know
        // maps to NOT_IMPLEMENTED, as the next line checks.
        assertEquals("ok", DartSide.invoke(engine, "ump_ulog_plugin", "printLog",
                TestHost.args("level", 3, "tag", "Dart", "message", "hello")).value);
        assertSame(DartSide.NOT_IMPLEMENTED, DartSide.invoke(engine, "ump_ulog_plugin", "nope", null).value);
    }

    @Test
    public void aionUCacheLoadsAPublishedBundleByName() throws Exception {
        // the bundle server, and ucache's aion bundles as the controller boot task registers them
        TestHost.bundleServer(RuntimeEnvironment.getApplication());
        BundleManager.getInstance().bundleStorage.register("aionbiz", new BizBundleInfoFactory());
        BundleManager.getInstance().registerListener(BundleEventListener.InstanceHolder.getInstance());
        BundleApi.publish("aionchihuoshop", "1.0.0.3", "aionbiz", TestHost.zip("index.html", "shop"),
                java.util.Collections.singletonMap("dl_occasion", "1"));
        FlutterEngine engine = engine();

        // This answer comes later, so the next line waits until value is no longer NO_ANSWER
        // before reading it.
        DartSide.Answer loaded = DartSide.invoke(engine, "aion_ucache", "loadBundleByName",
                TestHost.args("name", "aionchihuoshop", "forceFetch", true));
        TestHost.waitFor(() -> loaded.value != DartSide.NO_ANSWER);
        // The answer is a map whose "data" entry is a list of bundle maps. The first entry must
        // carry the published name and version.
        Map<?, ?> bundle = (Map<?, ?>) ((java.util.List<?>) ((Map<?, ?>) loaded.value).get("data")).get(0);
        assertEquals("aionchihuoshop", bundle.get("name"));
        assertEquals("1.0.0.3", bundle.get("version"));
    }

    @Test
    public void aDataWingsRecordFromDartReachesTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The fake server is installed and its upload URL handed to DataWingsSetup before
        // DataWingsSetup.install, so the records end up on that server.
        DataWingsApi.install();
        DataWingsSetup.setUploadUrl(DataWingsApi.uploadUrl());
        DataWingsSetup.install(app);
        FlutterEngine engine = engine();

        DartSide.Answer answer = DartSide.invoke(engine, "ump.flutter.io/data_wings", "makeRecord",
                TestHost.args("ev_ac", "flutter_page_show", "page", "shopInfo"));
        // makeRecord answers null. The record reaches the server only after upload() is forced
        // below.
        assertEquals(null, answer.value);
        com.uc.datawings.XSdkInner.upload();
        boolean uploaded = false;
        // Polls the server's records for this package up to 100 times, 50 ms apart (about 5 s). It
        // stops once a record holds both the event and the page as key=value pairs.
        for (int i = 0; i < 100 && !uploaded; i++) {
            for (String record : DataWingsApi.records(app.getPackageName())) {
                uploaded |= record.contains("ev_ac=flutter_page_show") && record.contains("page=shopInfo");
            }
            Thread.sleep(50);
        }
        assertTrue(uploaded);
    }

    @Test
    public void rmbPluginRegistersChannelsAndChecksItsArguments() {
        FlutterEngine engine = engine();
        // Without a channelId the call fails with the error code "UmpRmbPlugin".
        DartSide.Answer missing = DartSide.invoke(engine, "ump_rmb_plugin", "registerChannel", TestHost.args("userId", "u1"));
        assertEquals("UmpRmbPlugin", missing.errorCode);

        DartSide.Answer registered = DartSide.invoke(engine, "ump_rmb_plugin", "registerChannel", TestHost.args("channelId", "c1"));
        // Idling the main looper lets any work the plugin queued on the main thread run before
        // value is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("registerChannel ok, channelId=c1", registered.value);

        DartSide.Answer state = DartSide.invoke(engine, "ump_rmb_plugin", "getChannelState", null);
        shadowOf(Looper.getMainLooper()).idle();
        // getChannelState answers an Integer; its exact value is not checked.
        assertTrue(state.value instanceof Integer);
        assertSame(DartSide.NOT_IMPLEMENTED, DartSide.invoke(engine, "ump_rmb_plugin", "nope", null).value);
    }

    @Test
    public void cmsPluginReadsTheConfigTheCmsServerSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        TestPlatform.start(app);
        TestHost.cmsServer();
        TestHost.publishValue("flutter_page_config", "f1", "on");
        TestHost.startCms();
        // Waits up to 100 × 100 ms (about 10 s) for CMS to hold flutter_page_config. This makes
        // the plugin below read the published "on" and not the default.
        for (int i = 0; i < 100 && CMSService.getInstance().getParamConfig("flutter_page_config", null) == null; i++) {
            Thread.sleep(100);
        }

        FlutterEngine engine = engine();
        assertEquals("on", DartSide.invoke(engine, "ump_cms_plugin", "getParamConfig",
                TestHost.args("resCode", "flutter_page_config", "defaultValue", "off")).value);
        // A resCode that CMS does not know yields the caller's defaultValue, here "off".
        assertEquals("off", DartSide.invoke(engine, "ump_cms_plugin", "getParamConfig",
                TestHost.args("resCode", "no_such_code", "defaultValue", "off")).value);
        // With no arguments at all the call fails with the error code "UmpCmsPlugin".
        assertEquals("UmpCmsPlugin", DartSide.invoke(engine, "ump_cms_plugin", "getParamConfig", TestHost.args()).errorCode);
        // addDataChangeObserver answers "done" for a known resCode.
        assertEquals("done", DartSide.invoke(engine, "ump_cms_plugin", "addDataChangeObserver",
                TestHost.args("resCode", "flutter_page_config")).value);
    }
}
