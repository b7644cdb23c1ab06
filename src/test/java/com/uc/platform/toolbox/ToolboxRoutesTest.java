/*
 * Robolectric tests that open toolbox and account pages by their ARouter routes and drive the
 * scanner, hot patch deployment and RMB push pages. setUp starts the CMS test platform, writes
 * ARouter's route cache, runs ARouterTask, sets _ARouter's static mContext to this test's
 * application, and builds a top Activity; open then sends a route through NavigationImpl and
 * builds the ToolboxActivity from the next intent started on the application's shadow. initTinker
 * sets up the upgrade manager and Tinker, and forgetTinker, which also runs after every test,
 * resets the static state involved so the next Tinker init starts fresh. The RMB tests point the
 * chihuo.rmb.push system property at the local server so pushes reach it.
 */
package com.uc.platform.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.mbg.unet.internal.UNetNative;
import com.alibaba.mbg.unet.internal.UNetNativeLibrary;
import com.alibaba.mbg.unet.internal.UNetSettingsJni;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;
import com.quaretor.barcode.ScanActivity;
import com.uapp.chihuo.host.ARouterRouteCache;
import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.LocalServer;
import com.uapp.chihuo.server.RmbApi;
import com.uc.platform.flutter.scan.ScanPluginTest;
import com.uc.platform.account.login_guide.LoginGuideFragment;
import com.uc.platform.account.update.LoginAvatarFragment;
import com.uc.platform.app.base.booter.tasks.ARouterTask;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.toolbox.deploy.DeployTestFragment;
import com.uc.platform.toolbox.rmb.RMBTestFragment;
import com.uc.platform.toolbox.rmb.api.RmbClient;
import com.uc.platform.toolbox.rmb.api.RmbMessage;
import com.uc.platform.toolbox.scanner.ScannerFragment;
import com.uc.platform.toolbox.upgrade.UpgradeFragment;
import com.uc.sdk.cms.TestPlatform;
import com.uc.tinker.upgrade.TinkerPatcher;
import com.uc.tinker.upgrade.UpgradeConfig;
import com.uc.upgrade.model.UpgradeManager;
import com.uc.util.base.thread.BackgroundExecutor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/** The toolbox opens its pages by their routes (ARouter's toolbox group), account pages have theirs; the deployment page shows and
 *  clears the hot patch deployment's result, the RMB page pushes a message through the push server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToolboxRoutesTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        TestPlatform.start(app);
        ARouterRouteCache.write(app);
        new ARouterTask("router").run();
        // Sets _ARouter's private static mContext to this test's application after ARouterTask has
        // run, replacing whatever value it had.
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        Robolectric.buildActivity(Activity.class).setup();   // the app's top activity, which starts the pages
    }

    /** Opens a route as the app does and returns the toolbox activity that shows it. */
    private ToolboxActivity open(String route) {
        new NavigationImpl().sendEvent(route, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Read from the application's shadow, not an activity's, since that is where this test
        // expects the router's start to be recorded.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ToolboxActivity.class.getName(), intent.getComponent().getClassName());
        ToolboxActivity toolbox = Robolectric.buildActivity(ToolboxActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return toolbox;
    }

    /**
     * Clears earlier Tinker state first, then initialises the upgrade manager and TinkerPatcher
     * with a fixed version, build id, utdid and bid, and a launch intent saying no patch exists.
     */
    private void initTinker(Application app) throws Exception {
        forgetTinker();
        UpgradeManager.init(app);
        UpgradeConfig.UpgradeConfigBuilder builder = new UpgradeConfig.UpgradeConfigBuilder();
        builder.mAppVersion = "1.0.0";
        builder.mBuildId = "210101";
        builder.mConfigValueProvider = new UpgradeConfig.ConfigValueProvider() {
            @Override
            public String getUtdid() {
                return "utdid-1";
            }

            @Override
            public String getBid() {
                return "bid";
            }
        };
        // what Tinker's loader hands the app when no patch has been deployed
        Intent noPatch = new Intent();
        // This return code marks the launch intent as coming from a load where no patch directory
        // exists.
        ShareIntentUtil.setIntentReturnCode(noPatch, ShareConstants.ERROR_LOAD_PATCH_DIRECTORY_NOT_EXIST);
        TinkerPatcher.init(new DefaultApplicationLike(app, ShareConstants.TINKER_ENABLE_ALL, false,
                SystemClock.elapsedRealtime(), System.currentTimeMillis(), noPatch), builder.setDelay(3_600_000).build());
    }

    /** Tinker starts once per app process: each test's app starts it anew. */
    @After
    public void forgetTinker() throws Exception {
        // with the app's worker thread, on which the launch check ran
        java.lang.reflect.Field work = BackgroundExecutor.class.getDeclaredField("workThread");
        work.setAccessible(true);
        // Quits the worker HandlerThread if one was started, so its looper stops before the field
        // pointing at it is cleared.
        if (work.get(null) != null) {
            ((android.os.HandlerThread) work.get(null)).quit();
        }
        // Each row is a class, a private static field name and the value to set; the six fields go
        // back to false or null.
        Object[][] statics = {{TinkerPatcher.class, "initialized", false}, {TinkerPatcher.class, "instance", null},
                {Tinker.class, "sInstance", null}, {Tinker.class, "sInstalled", false},
                {BackgroundExecutor.class, "workThread", null}, {BackgroundExecutor.class, "workHandler", null}};
        for (Object[] f : statics) {
            // getDeclaredField throws NoSuchFieldException if any named field is absent, which
            // fails the test or its teardown.
            java.lang.reflect.Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, f[2]);
        }
    }

    @Test
    public void pagesOpenThroughTheirRoutes() {
        // open itself asserts that the route started a ToolboxActivity; this then checks which
        // page it shows.
        assertTrue(open("/toolbox/upgrade").getCurrentFragment() instanceof UpgradeFragment);
        assertTrue(open("/toolbox/rmb").getCurrentFragment() instanceof RMBTestFragment);
        Postcard login = ARouter.getInstance().build("/account/login_guide");
        // completion resolves the postcard's destination from the loaded route table without
        // navigating, so the account pages' fragment classes are checked without opening them.
        LogisticsCenter.completion(login);
        assertEquals(LoginGuideFragment.class, login.getDestination());
        // the sign-up's avatar step has its route in the account group
        Postcard avatar = ARouter.getInstance().build("/account/phone_update_avatar");
        LogisticsCenter.completion(avatar);
        assertEquals(LoginAvatarFragment.class, avatar.getDestination());
    }

    /** The scanner page's binding comes from the toolbox's binding mapper; its button starts a scan, whose code (from a
     *  picture picked in the album) the page shows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scannerPageScansAPickedPicture() throws Exception {
        ScanPluginTest.cameraGranted(app);
        ToolboxActivity toolbox = open("/toolbox/scanner");
        assertTrue(toolbox.getCurrentFragment() instanceof ScannerFragment);
        // The scan button is found by its visible text and clicked, which should start
        // ScanActivity.
        TestHost.findText(toolbox.getWindow().getDecorView(), "Scan").performClick();
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());

        ScanActivity page = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
        ScanPluginTest.pickFromAlbum(page, ScanPluginTest.albumPicture(app, "chihuo://topic/3"));
        ScanPluginTest.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("QR:chihuo://topic/3", ShadowToast.getTextOfLatestToast());
    }

    /** In a sandbox of its own graphics mode: the hot patch's process-wide state stays away from the upgrade tests. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void deployPageShowsAndClearsTheDeploymentResult() throws Exception {
        // Tinker is initialised before the page opens, so the page starts with Tinker already set
        // up.
        initTinker(app);
        ToolboxActivity toolbox = open("/toolbox/deploy");
        DeployTestFragment page = (DeployTestFragment) toolbox.getCurrentFragment();
        // With no result file yet, the status button's toast reports that there is no result.
        DeployTestFragment.getBinding(page).statusButton.performClick();
        assertEquals("no deploy result", ShadowToast.getTextOfLatestToast());

        // what AssetPatchDeployer writes when a deployment ends
        String result = "{\"status\":\"done\",\"errno\":\"0\",\"message\":\"upgrade from asset success.\"}";
        // Written to the external files dir under the name the page reads; the next status toast
        // must repeat the file's text exactly.
        Files.write(new File(app.getExternalFilesDir(null), "aerie_deploy_result.txt").toPath(), result.getBytes(StandardCharsets.UTF_8));
        DeployTestFragment.getBinding(page).statusButton.performClick();
        assertEquals(result, ShadowToast.getTextOfLatestToast());

        // After clear, status falls back to the no-result toast, so clear removes the stored
        // result.
        DeployTestFragment.getBinding(page).clearButton.performClick();
        DeployTestFragment.getBinding(page).statusButton.performClick();
        assertEquals("no deploy result", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rmbPageSendsItsMessageToThePushServer() throws Exception {
        // the device's UNet library is up with the app's id, as the boot leaves it
        UNetNative.install(app);
        // Loads the UNet native library from the app's native library dir, using the platform's
        // library file name for UNetNativeLibrary.NAME.
        UNetNative.load(new File(app.getApplicationInfo().nativeLibraryDir, System.mapLibraryName(UNetNativeLibrary.NAME)).getPath());
        UNetSettingsJni.native_set_appid("chihuo");
        RmbApi.install();
        // Set before the page opens, with a trailing slash after the local server's base URL and
        // RmbApi.PREFIX.
        System.setProperty("chihuo.rmb.push", LocalServer.get().baseUrl() + RmbApi.PREFIX + "/");
        ToolboxActivity toolbox = open("/toolbox/rmb");
        TextView message = toolbox.findViewById(R.id.tv_message);
        ((TextView) toolbox.findViewById(R.id.et_message)).setText("hello");
        toolbox.findViewById(R.id.bt_send_test_message).performClick();
        // the page shows the server's answer (its pushid) and the message pushed back to this device's channel, in
        // whichever order they come: either one shows the message went through the push server
        TestHost.waitFor(() -> sentOrReceived(message.getText().toString()));
        // The wait's condition is asserted again, with the shown text as the failure message.
        assertTrue(message.getText().toString(), sentOrReceived(message.getText().toString()));
    }

    @Test
    public void rmbPushBodyCarriesThePushServersKeys() throws Exception {
        AtomicReference<String> sent = new AtomicReference<>();
        // Handler that stores the raw request body and replies 200 with status 0, so the body can
        // be inspected after the push.
        LocalServer.get().register("/rmbkeys", exchange -> {
            sent.set(new String(LocalServer.readBody(exchange), StandardCharsets.UTF_8));
            LocalServer.replyJson(exchange, 200, "{\"status\":0}");
        });
        // The push base URL ends in /rmbkeys/, so the client's request reaches the handler
        // registered above.
        System.setProperty("chihuo.rmb.push", LocalServer.get().baseUrl() + "/rmbkeys/");
        RmbMessage message = new RmbMessage();
        message.appId = "chihuo";
        message.channelId = "ump_test";
        message.message = new RmbMessage.MessageContent();
        message.message.content = "hello";
        message.recipients = new RmbMessage.MessageHeader();
        message.recipients.userIds = Collections.singletonList("utdid-1");
        // A no-op observer is attached to the returned LiveData; only the body the server received
        // is checked, not the push result.
        new RmbClient().repository.push("sign", 1L, "ump_test", "ump_test", message).observeForever(result -> { });
        TestHost.waitFor(() -> sent.get() != null);
        // The body maps appId to app_id, channelId to channel_id, message.content to msg.content
        // and recipients.userIds to the to.user_id array.
        JSONObject body = new JSONObject(sent.get());
        assertEquals("chihuo", body.getString("app_id"));
        assertEquals("ump_test", body.getString("channel_id"));
        assertEquals("hello", body.getJSONObject("msg").getString("content"));
        assertEquals("utdid-1", body.getJSONObject("to").getJSONArray("user_id").getString(0));
    }

    private static boolean sentOrReceived(String shown) {
        // && binds tighter than ||: the text matches either as a send result containing pushid or
        // as a received message carrying data hello.
        return shown.startsWith("sendRMBMessage result=") && shown.contains("pushid")
                || shown.startsWith("received rmb message content:") && shown.contains("\"data\":\"hello\"");
    }
}
