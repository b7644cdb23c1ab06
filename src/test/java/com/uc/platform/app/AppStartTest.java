package com.uc.platform.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.prefs.FileSharedPreferences;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.alibaba.fastjson.JSON;
import com.alibaba.mbg.unet.internal.UNetNative;
import com.alibaba.mbg.unet.internal.UNetSettingsJni;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.uapp.chihuo.R;
import com.uapp.chihuo.host.ARouterRouteCache;
import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.AccountApi;
import com.uapp.chihuo.server.BundleApi;
import com.uapp.chihuo.server.ChannelApi;
import com.uapp.chihuo.server.CmsApi;
import com.uapp.chihuo.server.CommentApi;
import com.uapp.chihuo.server.DataWingsApi;
import com.uapp.chihuo.server.EmojiApi;
import com.uapp.chihuo.server.EventLogApi;
import com.uapp.chihuo.server.FeedApi;
import com.uapp.chihuo.server.LocalServer;
import com.uapp.chihuo.server.LocationApi;
import com.uapp.chihuo.server.LogUploadApi;
import com.uapp.chihuo.server.RmbApi;
import com.uapp.chihuo.server.ShopApi;
import com.uapp.chihuo.server.UpgradeApi;
import com.uapp.chihuo.server.UploadApi;
import com.uapp.chihuo.server.ProfileApi;
import com.uapp.chihuo.server.VpsApi;
import com.uapp.chihuo.server.WebPageApi;
import com.uc.platform.app.base.service_imp.BuildConfigImpl;
import com.uc.channelsdk.base.export.ChannelGlobalSetting;
import com.uc.platform.app.feature.push.DataWingsSetup;
import com.uc.platform.vps.VpsConfig;
import com.uc.push.dispatcher.PushHandlerService;
import com.uc.sdk.cms.config2.CmsServerSettings;
import com.uc.upgrade.UpgradeSettings;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.base.jssdk.JSApiManager;
import com.uc.platform.account.AccountEntryActivity;
import com.uc.platform.app.base.booter.Booter;
import com.uc.platform.home.ui.HomeActivity;
import com.uc.platform.app.business.privacy.PrivacyPolicy;
import com.uc.platform.app.feature.permission.HelpActivity;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.booter.BootTimes;
import com.uc.platform.framework.booter.BooterTask;
import com.uc.account.sdk.file.Md5Util;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.platform.home.emoji.EmojiRepository;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;
import com.uc.platform.home.topic.FeedTopicActivity;
import com.uc.platform.home.web.comment.CommentDialogs;
import com.uc.platform.home.ui.HomeTabCmsModel;
import com.uc.platform.home.web.FeedsWebViewActivity;
import com.uc.platform.service.module.IUmpTasksManager;
import com.uc.platform.service.module.base.ILocationService;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.route.IPageRouter;
import com.uc.platform.toolbox.ToolboxActivity;
import com.uc.platform.webcache.WebRequestAdapter;
import com.uc.flutter.boost.DartSide;
import com.uc.push.accs.AccsPushIntentService;
import com.uc.sdk.ulog.LogInternal;
import com.uc.unet_plugin.UNetPluginNative;
import com.uc.ucache.bundlemanager.BundleInfo;
import com.uc.ucache.bundlemanager.BundleManager;
import com.uc.ucache.upgrade.pack.UpgradeRequest;
import com.uc.webres.intercept.WebResourceInterceptor;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTTracker;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.List;
import java.util.Set;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * The app's start, as the launcher starts it: MainApp from the manifest hands on to MainAppLike, whose
 * inits wait behind the privacy prompt; LauncherActivity runs the cold boot, whose first task shows the
 * privacy dialog; accepting it runs the held-back inits and the rest of the boot: the forced sign-in (login
 * guide, phone and SMS code against the sign-in server), the home screen, the permission request; the
 * activity closes when the boot finishes. Prints what each screen shows, and the home screen it opens. Then the
 * running app: a GPS fix, the offline bundles' check, the Xiaomi push channel, a tapped notification, an RMB push,
 * the toolbox's RMB page, the Flutter UNet plugin, an article's comment panel, a CMS change, a video's danmaku and
 * watched time, the UMID on the next start.
 * README: mvn -B -q test-compile surefire:test@start -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The host's part of the start: the app's servers are the one local server (each API installed, the app's
     * server settings pointed at it), the build's settings, and what a device always has: the native library
     * directory with the APK's native libraries, ARouter's route tables, an uptime, a named main process, mounted
     * external storage.
     */
    public static void startHost(Application app) {
        // the app's VM is Dalvik: Retrofit then hands responses to the main thread, as the app's LiveData expects
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppStartTest.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        String base = LocalServer.get().baseUrl();
        CmsApi.install();
        CmsServerSettings.setReleaseUrl(CmsApi.baseUrl());
        CmsServerSettings.setDailyUrl(CmsApi.baseUrl());
        UpgradeApi.install();
        UpgradeSettings.setServerUrl(UpgradeApi.checkUrl());
        System.setProperty(BuildConfigImpl.ACCOUNT_SERVER, AccountApi.install());
        // the build's settings: the SecurityGuard secure number, the account SDK's client and the product id
        System.setProperty("chihuo.secureNo", "1");
        System.setProperty("chihuo.accountClientId", "chihuo-android");
        System.setProperty("chihuo.accountProdClientSalt", "prod-salt");
        System.setProperty("chihuo.prd", "chihuo");
        FeedApi.install();
        ProfileApi.install();
        ShopApi.install();
        // the danmaku comment server and the client event server, under the same base URL
        CommentApi.install();
        EventLogApi.install();
        System.setProperty("chihuo.baseUrl", FeedApi.baseUrl());
        DataWingsApi.install();
        DataWingsSetup.setUploadUrl(DataWingsApi.uploadUrl());
        BundleApi.install();
        com.uc.ucache.upgrade.UpgradeConfig.setUpgradeUrl(BundleApi.checkUrl());
        System.setProperty("chihuo.ulog.url", LogUploadApi.install());
        VpsApi.install();
        VpsConfig.serverUrl = base;
        WebPageApi.install();
        RmbApi.install();
        LocationApi.install();
        System.setProperty("chihuo.ucBaseUrl", LocationApi.baseUrl());
        // the build's Xiaomi push app id and key
        System.setProperty("chihuo.xiaomiAppId", "2882303761517");
        System.setProperty("chihuo.xiaomiAppKey", "5601761");
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getParent() + "/lib";
        // the APK's native libraries, where a device's installer puts them; their servers are the local server
        try {
            UNetNative.install(app);
            UNetPluginNative.install(app);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("upaas_server_address", RmbApi.upaasUrl());
        System.setProperty("chihuo.rmb.push", base + RmbApi.PREFIX + "/");
        // what ARouter's dex scan finds, in its cache before ARouter's init
        ARouterRouteCache.write(app);
        // a device's uptime (the app's page router puts off opens within a second of uptime 0)
        ShadowSystemClock.advanceBy(Duration.ofHours(2));
        // the app runs in its main process, named as a device names it (with a pid, as a device gives it)
        ShadowProcess.setPid(4242);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null)));
        // (Tinker's loader read the name at the app's attach, before the host could name it; it reads it again)
        ReflectionHelpers.setStaticField(ShareTinkerInternals.class, "processName", null);
        // a device's external storage, mounted (the avatar pick opens nothing without it)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChannelGlobalSetting.getInstance().setServerUrl(ChannelApi.install());
        // the emoji server (under the app's base URL) knows the app's code and key
        EmojiApi.install();
        EmojiApi.registerApp("YOUR_APP_CODE", "YOUR_SECURE_KEY");
        // the picture bucket's servers, with the app's own cipher (the SecurityGuard key the servers share)
        UploadApi.install();
        UploadApi.useAppKey(System.getProperty("chihuo.secureNo"));
        System.setProperty("chihuo.upload.server", UploadApi.certificateUrl());
        // the push messenger service answers the app's binds in this process
        Intent bind = new Intent(app, PushHandlerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PushHandlerService.class),
                Robolectric.buildService(PushHandlerService.class, bind).create().get().onBind(bind));
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** The views of that type under a view, in layout order. */
    static <T extends View> List<T> find(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
        return out;
    }

    /** Shows the account screen an intent opens, in its host activity; returns the page's root view. */
    private static View showAccountPage(Intent intent) {
        assertEquals(AccountEntryActivity.class.getName(), intent.getComponent().getClassName());
        AccountEntryActivity host = Robolectric.buildActivity(AccountEntryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static Intent nextStarted(Application app) throws InterruptedException {
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("a screen follows", next);
        return next;
    }

    /** The next screen of that activity started, the ones started before it passed over. */
    static Intent nextStarted(Application app, Class<?> activity) throws InterruptedException {
        Intent next = nextStarted(app);
        while (!activity.getName().equals(next.getComponent().getClassName())) {
            next = nextStarted(app);
        }
        return next;
    }

    private static String texts(View root) {
        StringBuilder out = new StringBuilder();
        for (TextView view : find(root, TextView.class, new ArrayList<>())) {
            if (view.isShown() && view.getText().length() > 0 && !(view instanceof EditText)) {
                out.append(out.length() == 0 ? "" : " | ").append(view.getText());
            }
        }
        return out.toString();
    }

    /** The boot's sign-in, as the user goes through it: the login guide (the agreement ticked, the phone login
     *  picked), then the phone page (the number, the code the phone received, sign in). */
    public static void signInByPhone(Application app, String mobile) throws InterruptedException {
        // the boot asks for a sign-in: the login guide; the user ticks the agreement and picks the phone login
        View guide = showAccountPage(nextStarted(app));
        System.out.println("Next screen: login guide: " + texts(guide));
        List<CheckBox> boxes = find(guide, CheckBox.class, new ArrayList<>());
        boxes.get(boxes.size() - 1).performClick();
        List<Button> entries = new ArrayList<>();
        for (Button b : find(guide.findViewById(com.uc.platform.account.R.id.ll_operation_area), Button.class, new ArrayList<>())) {
            if (!(b instanceof CheckBox)) {
                entries.add(b);
            }
        }
        entries.get(1).performClick();

        // the phone page: the number, the code the phone received, sign in
        View phonePage = showAccountPage(nextStarted(app));
        System.out.println("Next screen: phone login: " + texts(phonePage));
        ((EditText) phonePage.findViewById(com.uc.platform.account.R.id.input_mobile)).setText(mobile);
        shadowOf(Looper.getMainLooper()).idle();
        List<Button> pageButtons = find(phonePage, Button.class, new ArrayList<>());
        pageButtons.get(0).performClick();
        idleUntil(() -> AccountApi.sentSmsCode(mobile) != null
                && phonePage.findViewById(com.uc.platform.account.R.id.input_sms_layout).getVisibility() == View.VISIBLE);
        ((EditText) phonePage.findViewById(com.uc.platform.account.R.id.verification_input)).setText(AccountApi.sentSmsCode(mobile));
        shadowOf(Looper.getMainLooper()).idle();
        pageButtons.get(1).performClick();
        idleUntil(AccountSDKAPI::isLogin);
    }

    @Test
    public void coldStartAsksForPrivacyAndSignInThenShowsHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApp);
        startHost(app);
        // the user already uses chihuo on another phone (the servers know them) and installs the app here
        String uid = AccountApi.register("cook", "pa55", "大厨");
        AccountApi.account(uid).mobile = "13800000042";
        ProfileApi.addProfile(uid, AccountApi.account(uid).nickname);
        // the servers' side: the install came from a store, and the startup upgrade check is switched on
        ChannelApi.publishMatch("CHIHUO", "store_a", "4711");
        TestHost.publishValue("cd_enable_startup_upgrade_check", "upgrade-check", "1");
        // the home offers Guangzhou; the bundle server has newer detail and list bundles, and the list bundle's
        // download arrives damaged (not the bytes whose md5 the check names)
        LocationApi.publish("广州", "440100", true);
        BundleApi.publish("chihuo", "1.4.13.33", "h5offline", bundle(DETAIL, DETAIL_PAGE), IMMEDIATE);
        BundleApi.publish("listArticle", "1.4.13.18", "h5offline", bundle(LIST, "<html>list v18</html>"), IMMEDIATE);
        byte[] damaged = TestHost.zip("manifest", "{}");
        LocalServer.get().register("/bundle/files/listArticle-1.4.13.18.zip",
                exchange -> LocalServer.reply(exchange, 200, "application/zip", damaged));
        // a fresh install: the prompt is pending and MainAppLike.onCreate held the inits back
        assertTrue(PrivacyPolicy.shouldShowPrivacy());
        assertTrue(BootTimes.appCreateEnd < BootTimes.appCreateStart);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, LauncherActivity.class);
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the privacy dialog is the first screen", dialog);
        assertTrue(dialog.isShowing());
        TextView hint = dialog.findViewById(R.id.hint);
        TextView agree = dialog.findViewById(R.id.agree);
        TextView notAgree = dialog.findViewById(R.id.not_agree);
        System.out.println("First screen: privacy dialog");
        System.out.println("  text:    " + hint.getText());
        System.out.println("  buttons: [" + notAgree.getText() + "] [" + agree.getText() + "]");
        assertFalse("the boot waits for the choice", Booter.isFinished());

        agree.performClick();
        // accepting stored the choice and ran MainAppLike's held-back inits
        assertFalse(PrivacyPolicy.shouldShowPrivacy());
        assertTrue(BootTimes.appCreateEnd >= BootTimes.appCreateStart);
        assertFalse(dialog.isShowing());

        signInByPhone(app, "13800000042");
        assertEquals(uid, AccountSDKAPI.getAccountInfo().getUid());

        // signed in as a returning user: the boot goes on to the home screen, then asks for the manifest's permissions
        Map<String, Intent> started = new HashMap<>();
        for (int i = 0; i < 2; i++) {
            Intent next = nextStarted(app);
            started.put(next.getComponent().getClassName(), next);
        }
        Intent home = started.get(HomeActivity.class.getName());
        assertNotNull("the home screen opens", home);
        Intent ask = started.get(HelpActivity.class.getName());
        assertNotNull("the permission request follows", ask);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, ask).setup().get();
        String[] asked = shadowOf(help).getLastRequestedPermission().requestedPermissions;
        System.out.println("Next screen: permission request for " + String.join(", ", asked));
        shadowOf(app).grantPermissions(asked);
        help.onRequestPermissionsResult(42, asked, new int[asked.length]);

        idleUntil(() -> Booter.isFinished() && launcher.get().isFinishing());
        assertTrue("the boot finished", Booter.isFinished());
        assertTrue("LauncherActivity closes when the boot finishes", launcher.get().isFinishing());

        // the home screen the boot opened
        HomeActivity homePage = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Home screen: " + texts(homePage.getWindow().getDecorView()));

        // after the boot: the channel activation's answer is saved; the upgrade check and, after its delay, the hot
        // patch check go out with the product
        SharedPreferences channel = FileSharedPreferences.getSharedPreferences(app, "channel_sp_file");
        idleUntil(() -> "store_a".equals(channel.getString("key_channel_ch", "")));
        assertEquals("4711", channel.getString("key_channel_bid", ""));
        assertFalse(channel.getString("channel_user_active_timestamp", "").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        idleUntil(() -> UpgradeApi.checks().size() == 2);
        Set<Integer> modes = new HashSet<>();
        for (UpgradeApi.Check check : UpgradeApi.checks()) {
            assertEquals("chihuo", check.product);
            modes.add(check.mode);
        }
        // the app's upgrade check and the hot patch's component check
        assertEquals(new HashSet<>(Arrays.asList(1, 3)), modes);
        // the running app
        aGpsFixReachesTheLocationService(app, homePage);
        bundlesAreCheckedUpdatedAndServePages();
        assertTrue("the Xiaomi push channel is enabled", MiPushClient.isPushEnabled());
        aTappedNotificationOpensItsPage(app);
        aPushedRmbMessageReachesItsListener();
        theToolboxRmbPageSends(app);
        theFlutterUNetPluginInitialises();
        anArticlesCommentPanelShowsTheBundledFacesThenTheServedOnes(app);
        aCmsChangePublishedLaterReachesItsReaders();
        aSentDanmakuIsStoredAndReadBack(app);
        aWatchedVideosTimeReachesTheEventServer(app);
        theUmidIsTheSameOnTheNextStart(app);
    }

    /** An article page opens its comment panel: the emoji button shows the faces bundled with the app at the first tap
     *  (the served ones are asked for then), in a panel a third of the screen high; the next panel shows the served ones. */
    private static void anArticlesCommentPanelShowsTheBundledFacesThenTheServedOnes(Application app) throws Exception {
        TestHost.postJson(LocalServer.get().baseUrl() + "/emoji/albums", new JSONObject().put("albumId", "a1").put("albumType", 1)
                .put("emojiInfos", new org.json.JSONArray().put(new JSONObject().put("id", "12").put("alias", "[微笑]").put("format", "png"))
                        .put(new JSONObject().put("id", "13").put("alias", "[口水]").put("format", "png"))));
        TestHost.JsPage page = new TestHost.JsPage("https://pages.example/article.html");
        for (int faces : new int[]{11, 5}) {
            page.shell.sdkInvoke("comment.openInputPanel", "{\"data\":{\"author_name\":\"大厨\"}}", "c", JSApiManager.MODE_LOAD_URL);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog panel = CommentDialogs.currentDialog;
            ((View) ReflectionHelpers.getField(panel, "emojiButton")).performClick();
            View emoji = ReflectionHelpers.getField(panel, "emojiLayout");
            assertEquals(View.VISIBLE, emoji.getVisibility());
            assertEquals(app.getResources().getDisplayMetrics().heightPixels / 3, emoji.getLayoutParams().height);
            // six bundled faces and five blanks, then the two served faces and three blanks: a grid row and five more
            assertEquals(faces, ((RecyclerView) ((ViewGroup) emoji).getChildAt(0)).getAdapter().getItemCount());
            System.out.println("Comment panel: " + faces + " emoji cells, " + emoji.getLayoutParams().height + " px high");
            idleUntil(() -> !EmojiRepository.Holder.getInstance().getItems().isEmpty());
        }
    }

    private static final String DETAIL = "https://pages.offline.example/r/chihuo/detail";
    private static final String LIST = "https://pages.offline.example/r/chihuo/list";
    private static final String DETAIL_PAGE = "<html>detail v33</html>";
    private static final Map<String, String> IMMEDIATE = Collections.singletonMap("dl_occasion", "1");

    /** An offline bundle as the app reads it: its manifest maps the page's URL to the file named by its md5. */
    private static byte[] bundle(String url, String page) throws Exception {
        String md5 = Md5Util.md5(page.getBytes(StandardCharsets.UTF_8));
        return TestHost.zip("manifest", "{\"res\":{\"" + md5 + "\":{\"url\":\"" + url + "\",\"type\":\"text/html\"}}}",
                md5, page);
    }

    /** What the app's web resource interceptor answers a web view's request for a page: the page, or null. */
    private static String served(String url) throws Exception {
        WebResourceResponse response = (WebResourceResponse) WebResourceInterceptor.getInstance()
                .intercept(WebRequestAdapter.wrap(new WebResourceRequest("GET", new HashMap<>(), url, true, true)));
        return response == null ? null : new String(response.getData().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The device's GPS reports a fix each second while the app listens: the fix reaches location_result and the
     *  app's location service. The home kept the served city list; a GPS fix carries no address (AMap's SDK names
     *  the city from its own servers), so no city of the list is matched. */
    private static void aGpsFixReachesTheLocationService(Application app, HomeActivity homePage) throws Exception {
        assertTrue(PrefsUtil.getString("3F456909739EFF70DE8B2D238C110F88", "LocationList", "").contains("广州"));
        LocationManager locations = app.getSystemService(LocationManager.class);
        ILocationService located = ServiceLocator.getInstance().getService(ILocationService.class);
        UTTracker stats = UTAnalytics.getInstance().getDefaultTracker();
        Bundle satellites = new Bundle();
        satellites.putInt("satellites", 8);
        idleUntil(() -> {
            if (!shadowOf(locations).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty()) {
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(23.13);
                fix.setLongitude(113.26);
                fix.setAltitude(21);
                fix.setAccuracy(8);
                fix.setSpeed(0.4f);
                fix.setExtras(satellites);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(locations).simulateLocation(fix);
            }
            return located.getLocation() != null && reported(stats, "location_result", "error_code", "0");
        });
        assertTrue("the fix went to location_result", reported(stats, "location_result", "error_code", "0"));
        assertEquals(23.13, located.getLocation().getLatitude(), 0.01);
        // the home matches the fix's city against the list again; a fix with no city hides the city
        idleUntil(() -> !texts(homePage.getWindow().getDecorView()).startsWith("定位中"));
        System.out.println("GPS fix: " + located.getLocation().getLatitude() + "," + located.getLocation().getLongitude()
                + "; home: " + texts(homePage.getWindow().getDecorView()));
    }

    private static boolean reported(UTTracker stats, String event, String key, String value) {
        for (Map<String, String> hit : stats.getSentHits()) {
            if (event.equals(hit.get("ARG1")) && value.equals(hit.get(key))) {
                return true;
            }
        }
        return false;
    }

    /** The shipped bundles were installed and checked: the newer detail bundle came down and serves its page; the
     *  damaged list bundle was refused, and the shipped one still serves its page. */
    private static void bundlesAreCheckedUpdatedAndServePages() throws Exception {
        idleUntil(() -> BundleManager.getInstance().getBundleInfo("listArticle").dlState == BundleInfo.STATE_FAILED
                && BundleManager.getInstance().getBundleInfo("chihuo").dlState == BundleInfo.STATE_READY
                && "1.4.13.33".equals(BundleManager.getInstance().getBundleInfo("chihuo").mVersion));
        // the timer's check names the five shipped bundles (the worker framework asks for its own bundle apart)
        UpgradeRequest shipped = BundleApi.checks().stream()
                .filter(check -> check.bundles.stream().anyMatch(bundle -> "chihuo".equals(bundle.getName())))
                .findFirst().orElseThrow(() -> new AssertionError("no check names the shipped bundles"));
        assertEquals(5, shipped.bundles.size());
        assertEquals(Collections.singletonList("chihuo-1.4.13.33.zip"), BundleApi.downloads());
        assertEquals(DETAIL_PAGE, served(DETAIL + "?id=101"));
        assertTrue(served(LIST).contains("列表"));
    }

    /** A push message is shown; its tap opens ThirdActivity, whose boot opens the message's page (a topic). */
    private static void aTappedNotificationOpensItsPage(Application app) throws Exception {
        String topicId = TestHost.postJson(FeedApi.baseUrl() + "/iflow/api/v1/topic", new JSONObject().put("title", "火锅夜"))
                .getJSONObject("data").getString("id");
        String url = "chihuo://open?action=open_biz&biz=" + Uri.encode("newsflow/TopicArticle?topicId=" + topicId);
        Intent message = new Intent(app, AccsPushIntentService.class).putExtra("message_source", "accs")
                .putExtra("task_id", "task-7").putExtra("id", "agoo-7").putExtra("body",
                        "{\"msgId\":\"m-7\",\"title\":\"火锅夜\",\"text\":\"新话题\",\"style\":1,\"url\":\"" + url + "\"}");
        Robolectric.buildIntentService(AccsPushIntentService.class, message).create().handleIntent();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        idleUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        System.out.println("Notification: " + shadowOf(shown).getContentTitle() + " | " + shadowOf(shown).getContentText());

        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens opened so far
        }
        ThirdActivity third = Robolectric.buildActivity(ThirdActivity.class,
                shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        idleUntil(third::isFinishing);
        // the router spaces page opens a second apart
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent page = nextStarted(app, FeedTopicActivity.class);
        FeedTopicActivity topic = Robolectric.buildActivity(FeedTopicActivity.class, page).setup().get();
        idleUntil(() -> TestHost.findText(topic.getWindow().getDecorView(), " 火锅夜") != null);
        System.out.println("Topic page: " + texts(topic.getWindow().getDecorView()));
        assertEquals(topicId, topic.getCurrentFragment().getArguments().getString("topicId"));
    }

    /** UNet's long connection is up: a message pushed to the log channel the boot opened reaches its listener, which
     *  sets the log level it names. */
    private static void aPushedRmbMessageReachesItsListener() throws Exception {
        JSONObject pushed = TestHost.postJson(LocalServer.get().baseUrl() + RmbApi.PREFIX + "/push", new JSONObject()
                .put("app_id", "chihuo").put("channel_id", "uc_wpk_ulog").put("data", "{\"level\":\"WARNING\"}"));
        assertEquals(1, pushed.getJSONObject("ret").getInt("devices"));
        idleUntil(() -> LogInternal.getLogLevel() == 3);
        assertEquals(3, LogInternal.getLogLevel());
    }

    /** The toolbox's RMB page (a developer settings row opens it by its route) opens its channel and sends its message
     *  through the push server to this device: the page shows the server's answer or the message pushed back. */
    private static void theToolboxRmbPageSends(Application app) throws Exception {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens opened so far
        }
        ServiceLocator.getInstance().getService(IPageRouter.class).openPageByUrl("/toolbox/rmb", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ToolboxActivity toolbox = Robolectric.buildActivity(ToolboxActivity.class, nextStarted(app)).setup().get();
        idleUntil(() -> RmbApi.registeredChannels("chihuo", UNetSettingsJni.native_utdid()).contains("ump_test"));
        ((TextView) toolbox.findViewById(com.uc.platform.toolbox.R.id.et_message)).setText("hello");
        toolbox.findViewById(com.uc.platform.toolbox.R.id.bt_send_test_message).performClick();
        TextView shown = toolbox.findViewById(com.uc.platform.toolbox.R.id.tv_message);
        idleUntil(() -> shown.getText().toString().contains("\"devices\":1")
                || shown.getText().toString().contains("\"data\":\"hello\""));
        System.out.println("RMB page: " + shown.getText());
        assertTrue(shown.getText().toString(), shown.getText().toString().contains("\"devices\":1")
                || shown.getText().toString().contains("\"data\":\"hello\""));
    }

    /** Dart's UNet plugin asks the app's Flutter engine to initialise it: its native library binds to the app's UNet. */
    private static void theFlutterUNetPluginInitialises() throws Exception {
        DartSide.Answer bound = DartSide.invoke(com.idlefish.flutterboost.a_2.Dr().Dt(), "uc.flutter.io/unet_plugin",
                "nativeInitUNetPlugin", null);
        idleUntil(() -> bound.value != DartSide.NO_ANSWER);
        assertNull("answered with success (null)", bound.value);
        assertNull(bound.errorCode);
    }

    /** CMS data published after the first fetch (a home tab's icon, the offline pages' switch turned off) reaches its
     *  readers with the SDK's next poll while the app is in the foreground (it asks at most once in 30 s). */
    private static void aCmsChangePublishedLaterReachesItsReaders() throws Exception {
        assertNull(HomeTabCmsModel.getCmsTabMap());
        int fetched = CmsApi.fetches().size();
        CmsApi.publish("cms_custom_tab", JSON.parseArray("[{\"data_id\":\"tab1\",\"data_type\":\"1\",\"items\":[{"
                + "\"tabId\":\"home\",\"iconId\":\"i1\",\"show_time\":\"0\",\"res_pack\":\"p\",\"data_path\":\"d\"}]}]"));
        TestHost.publishValue("cd_enable_h5_offline", "off", "0");
        long end = System.currentTimeMillis() + 45_000;
        while (CmsApi.fetches().size() == fetched && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(CmsApi.POLL_INTERVAL));
            Thread.sleep(500);
        }
        idleUntil(() -> HomeTabCmsModel.getCmsTabMap() != null);
        assertTrue(HomeTabCmsModel.getCmsTabMap().containsKey("首页"));
        assertNull("the offline pages are switched off", served(DETAIL));
    }

    /** A video article at the feed server, its stream at the VPS server (a stream the device plays); answers its id. */
    private static String postVideoArticle(String title) throws Exception {
        String pageUrl = "https://video.example/v/" + title;
        String stream = "http://127.0.0.1/video/" + title + ".mp4";
        TestHost.postJson(LocalServer.get().baseUrl() + "/vps/publish", new JSONObject().put("pageUrl", pageUrl)
                .put("streams", new JSONArray().put(new JSONObject().put("resolution", "high").put("url", stream))));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(60_000, 100));
        JSONObject content = new JSONObject().put("text", title)
                .put("videos", new JSONArray().put(new JSONObject().put("url", pageUrl).put("length", 60)));
        return TestHost.postJson(FeedApi.baseUrl() + "/api/v1/user/content/ugc", new JSONObject()
                .put("title", new JSONObject().put("title", title)).put("content", content).put("userId", "u-9"))
                .getJSONObject("data").getString("id");
    }

    /** Opens a video article by its route, as the feed's video card does; answers its page once its player shows the
     *  danmaku layer. */
    private static ActivityController<FeedsWebViewActivity> openVideoArticle(Application app, String id) throws Exception {
        Bundle args = new Bundle();
        args.putString("articleId", id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        new NavigationImpl().navigate("/newsflow/VideoArticle", args, null);
        Intent intent = nextStarted(app, FeedsWebViewActivity.class);
        ActivityController<FeedsWebViewActivity> page = Robolectric.buildActivity(FeedsWebViewActivity.class, intent).setup();
        TestHost.waitWhilePlaying(() -> !danmakuViews(page.get()).isEmpty());
        return page;
    }

    private static List<DanmakuView> danmakuViews(android.app.Activity page) {
        return find(page.getWindow().getDecorView(), DanmakuView.class, new ArrayList<>());
    }

    /** A danmaku sent from a video's dialog is kept by the comment server, and the video's next visit reads it back
     *  over the player. */
    private static void aSentDanmakuIsStoredAndReadBack(Application app) throws Exception {
        String id = postVideoArticle("crispy-belly");
        ActivityController<FeedsWebViewActivity> first = openVideoArticle(app, id);
        first.get().findViewById(com.uc.platform.home.R.id.danmaku_input).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.uc.platform.home.R.id.et_danmaku_input)).setText("more garlic!");
        // the send button drops taps within 300 ms (test clock) of the last one, the input banner's
        ReflectionHelpers.setStaticField(ThrottledClickListener.class, "lastClickTime", 0L);
        dialog.findViewById(com.uc.platform.home.R.id.btn_danmaku_send).performClick();
        TestHost.waitFor(() -> !CommentApi.comments(id).isEmpty());
        assertEquals("more garlic!", CommentApi.comments(id).get(0).optString("message"));
        first.pause().stop().destroy();

        DanmakuView danmaku = danmakuViews(openVideoArticle(app, id).get()).get(0);
        List<String> shown = new ArrayList<>();
        TestHost.waitWhilePlaying(() -> {
            danmaku.draw(new Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)));
            for (BaseDanmaku item : danmaku.getCurrentVisibleDanmakus()) {
                shown.add(item.text.toString());
            }
            return shown.contains("more garlic!");
        });
        assertTrue(String.valueOf(shown), shown.contains("more garlic!"));
    }

    /** A video watched for 8 s and left: the watched time goes to the client event server. */
    private static void aWatchedVideosTimeReachesTheEventServer(Application app) throws Exception {
        String id = postVideoArticle("noodle-pull");
        ActivityController<FeedsWebViewActivity> page = openVideoArticle(app, id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        page.pause().stop().destroy();
        TestHost.waitFor(() -> EventLogApi.logs().stream().anyMatch(log -> id.equals(log.optString("aid"))));
        JSONObject watched = EventLogApi.logs().stream().filter(log -> id.equals(log.optString("aid"))).findFirst().get();
        assertEquals(15, watched.getInt("ac"));
        assertTrue(watched.toString(), watched.getLong("duration") >= 5_000);
    }

    /** The UMID the boot saved is the SecurityGuard's token; on the next start of the install (a new process: the SDK
     *  starts anew, the app's storage stays) the boot's umid task gets the same one and keeps it. */
    private static void theUmidIsTheSameOnTheNextStart(Application app) throws Exception {
        String prefs = "3F456909739EFF70DE8B2D238C110F88";
        TestHost.waitFor(() -> !PrefsUtil.getString(prefs, "key_umid_origin_token", "").isEmpty());
        String umid = PrefsUtil.getString(prefs, "key_umid_origin_token", "");
        assertEquals(umid, SecurityGuardManager.getInstance(app).getUMIDComp().getSecurityToken());

        UTTracker stats = UTAnalytics.getInstance().getDefaultTracker();
        java.util.function.LongSupplier inits = () -> stats.getSentHits().stream()
                .filter(hit -> "init_umid_result".equals(hit.get("ARG1"))).count();
        long before = inits.getAsLong();
        ReflectionHelpers.setStaticField(SecurityGuardManager.class, "sInstance", null);
        ((BooterTask) ServiceLocator.getInstance().getService(IUmpTasksManager.class).getTask("umid")).run();
        TestHost.waitFor(() -> inits.getAsLong() > before);
        assertEquals(umid, PrefsUtil.getString(prefs, "key_umid_origin_token", ""));
    }
}
