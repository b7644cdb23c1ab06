package com.uc.platform.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.uapp.chihuo.R;
import com.uapp.chihuo.server.AccountApi;
import com.uapp.chihuo.server.BundleApi;
import com.uapp.chihuo.server.CmsApi;
import com.uapp.chihuo.server.DataWingsApi;
import com.uapp.chihuo.server.FeedApi;
import com.uapp.chihuo.server.LocalServer;
import com.uapp.chihuo.server.LogUploadApi;
import com.uapp.chihuo.server.RmbApi;
import com.uapp.chihuo.server.UpgradeApi;
import com.uapp.chihuo.server.VpsApi;
import com.uapp.chihuo.server.WebPageApi;
import com.uc.platform.app.base.service_imp.BuildConfigImpl;
import com.uc.platform.app.feature.push.DataWingsSetup;
import com.uc.platform.vps.VpsConfig;
import com.uc.push.dispatcher.PushHandlerService;
import com.uc.sdk.cms.config2.CmsServerSettings;
import com.uc.upgrade.UpgradeSettings;
import com.uc.platform.app.base.booter.Booter;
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

/**
 * The app's start, as the launcher starts it: MainApp from the manifest hands on to MainAppLike, whose
 * inits wait behind the privacy prompt; LauncherActivity runs the cold boot, whose first task shows the
 * privacy dialog; accepting it runs the held-back inits and the rest of the boot, and the activity
 * closes when the boot finishes. Prints what the first screen shows. README: mvn -B -q test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The host's part of the start: the app's servers are the one local server (each API installed, the app's
     * server settings pointed at it) and the native library directory a device always has.
     */
    public static void startHost(Application app) {
        String base = LocalServer.get().baseUrl();
        CmsApi.install();
        CmsServerSettings.setReleaseUrl(CmsApi.baseUrl());
        CmsServerSettings.setDailyUrl(CmsApi.baseUrl());
        UpgradeApi.install();
        UpgradeSettings.setServerUrl(UpgradeApi.checkUrl());
        System.setProperty(BuildConfigImpl.ACCOUNT_SERVER, AccountApi.install());
        FeedApi.install();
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

    @Test
    public void coldStartAsksForPrivacyThenBootsAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApp);
        startHost(app);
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

        // the boot asks for the manifest's permissions in HelpActivity; the user grants them
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertNotNull("the permission request follows", ask);
        assertEquals(HelpActivity.class.getName(), ask.getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, ask).setup().get();
        String[] asked = shadowOf(help).getLastRequestedPermission().requestedPermissions;
        System.out.println("Next screen: permission request for " + String.join(", ", asked));
        shadowOf(app).grantPermissions(asked);
        help.onRequestPermissionsResult(42, asked, new int[asked.length]);

        idleUntil(() -> Booter.isFinished() && launcher.get().isFinishing());
        assertTrue("the boot finished", Booter.isFinished());
        assertTrue("LauncherActivity closes when the boot finishes", launcher.get().isFinishing());

        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("After the boot: LauncherActivity finished; next activity: "
                + (next == null ? "none" : next.getComponent().getClassName()));
    }
}
