package com.uc.platform.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.prefs.FileSharedPreferences;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.uapp.chihuo.R;
import com.uapp.chihuo.host.ARouterRouteCache;
import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.AccountApi;
import com.uapp.chihuo.server.BundleApi;
import com.uapp.chihuo.server.ChannelApi;
import com.uapp.chihuo.server.CmsApi;
import com.uapp.chihuo.server.DataWingsApi;
import com.uapp.chihuo.server.EmojiApi;
import com.uapp.chihuo.server.FeedApi;
import com.uapp.chihuo.server.LocalServer;
import com.uapp.chihuo.server.LogUploadApi;
import com.uapp.chihuo.server.RmbApi;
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
import com.uc.platform.account.AccountEntryActivity;
import com.uc.platform.app.base.booter.Booter;
import com.uc.platform.home.ui.HomeActivity;
import com.uc.platform.app.business.privacy.PrivacyPolicy;
import com.uc.platform.app.feature.permission.HelpActivity;
import com.uc.platform.framework.booter.BootTimes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.List;
import java.util.Set;

/**
 * The app's start, as the launcher starts it: MainApp from the manifest hands on to MainAppLike, whose
 * inits wait behind the privacy prompt; LauncherActivity runs the cold boot, whose first task shows the
 * privacy dialog; accepting it runs the held-back inits and the rest of the boot: the forced sign-in (login
 * guide, phone and SMS code against the sign-in server), the home screen, the permission request; the
 * activity closes when the boot finishes. Prints what each screen shows, and the home screen it opens.
 * README: mvn -B -q test-compile surefire:test@start -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The host's part of the start: the app's servers are the one local server (each API installed, the app's
     * server settings pointed at it), the build's settings, and what a device always has: the native library
     * directory, ARouter's route tables, an uptime, a named main process.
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
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getParent() + "/lib";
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

    /** Buttons and check boxes under a view, in layout order. */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> out) {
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

    private static String texts(View root) {
        StringBuilder out = new StringBuilder();
        for (TextView view : find(root, TextView.class, new ArrayList<>())) {
            if (view.getVisibility() == View.VISIBLE && view.getText().length() > 0 && !(view instanceof EditText)) {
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
    }
}
