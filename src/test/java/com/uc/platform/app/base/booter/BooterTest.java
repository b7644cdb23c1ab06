package com.uc.platform.app.base.booter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.uapp.chihuo.server.AccountApi;
import com.uapp.chihuo.server.ProfileApi;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.AccountTestSetup;
import com.uc.platform.account.AccountManager;
import com.uc.platform.app.AppStartTest;
import com.uc.platform.app.MainAppLike;
import com.uc.platform.app.ThirdActivity;
import com.uc.platform.app.flutter.MultiFlutterActivity;
import com.uc.platform.app.feature.channel.ChannelManager;
import com.uc.platform.home.ui.HomeActivity;
import com.uc.platform.app.business.privacy.PrivacyPolicy;
import com.uc.platform.framework.booter.BootProject;
import com.uc.platform.framework.booter.BootScheduler;
import com.uc.platform.framework.booter.BootType;
import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.platform.service.module.IUmpTasksManager;
import com.uc.platform.service.module.locator.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The rules Booter adds to the boot scheduler, in the app as the manifest makes it (privacy accepted, a user
 * signed in):
 * a cold start registers every built task, a warm start only the priority ones; a boot asked for while
 * one runs is ignored, but a third-party boot replaces it; the finish callback hears the end once.
 */
@RunWith(RobolectricTestRunner.class)
public class BooterTest {

    private IUmpTasksManager tasks;

    /**
     * MainAppLike's inits run once per process; Robolectric makes an app per test in one process, so only the first
     * test's acceptance runs them, and each test leaves the prompt pending for the next app it makes.
     */
    private static boolean appInitialized;

    @Before
    public void acceptPrivacyAndReset() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the host binds the push service for each app Robolectric makes
        AppStartTest.startHost(app);
        // the user granted the manifest's permissions at the first start, so the permission task asks nothing
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        // This is true for each test because the @After stores the prompt as pending.
        if (PrivacyPolicy.shouldShowPrivacy()) {
            PrivacyPolicy policy = new PrivacyPolicy();
            // The guard keeps the inits to one run per process, even though every test accepts the
            // prompt.
            policy.callback = () -> {
                if (!appInitialized) {
                    MainAppLike.Companion.initAfterPrivacy();
                }
            };
            new PrivacyPolicy.LicenseChoice(policy).onChoice(true);
            // Set after onChoice, so the first test's callback still sees false and runs the
            // inits.
            appInitialized = true;
        }
        // the user signed in at an earlier start (and gave a nickname then), so the login tasks ask nothing
        if (!AccountSDKAPI.isLogin()) {
            String uid = AccountTestSetup.signIn("booter", "pa55", "食客");
            ProfileApi.addProfile(uid, AccountApi.account(uid).nickname);
        }
        // Recorded in every test, not only when this test signs in.
        AccountManager.recordNicknameUpdated(true);
        // Booter and the scheduler are process-wide: a boot left by an earlier test is dropped
        Booter.currentProject = null;
        Booter.bootListener = null;
        Booter.clearFinishCallback();
        // Without this clear, the contains checks could see projects left by earlier tests.
        BootScheduler.getInstance().projects.clear();
        tasks = ServiceLocator.getInstance().getService(IUmpTasksManager.class);
        // each test's boot runs fresh task instances
        tasks.clear();
    }

    @After
    public void leaveThePromptPending() {
        // Storing false under the acceptance key makes the next test's @Before see the prompt
        // pending and accept it again.
        PrefsUtil.putBoolean("3F456909739EFF70DE8B2D238C110F88", "SP_KEY_HAS_PRIVACY_POLICY", false);
    }

    private static void idleUntilFinished() throws InterruptedException {
        // A 20-second cap; the assertion after the loop turns a stuck boot into a failure rather
        // than a hang.
        long end = System.currentTimeMillis() + 20_000;
        while (!Booter.isFinished() && System.currentTimeMillis() < end) {
            // idle() runs work posted to the main looper; the sleep gives the boot's background
            // threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("the boot finished", Booter.isFinished());
    }

    @Test
    public void coldStartRunsEveryBuiltTask() throws Exception {
        // Must come before normalBoot, because the boot type is read when the boot starts.
        Booter.markColdStart();
        Booter.normalBoot("icon", null);
        assertEquals(BootType.COLD_NORMAL, Booter.getBootType());
        // The tasks are fetched after normalBoot because tasks.clear() dropped them and the boot
        // builds them again.
        BooterTask cms = (BooterTask) tasks.getTask("cms");
        BooterTask permission = (BooterTask) tasks.getTask("permission");

        idleUntilFinished();
        assertTrue(cms.isFinished());
        assertTrue(permission.isFinished());
        // the end of the boot turns the next start warm
        assertFalse(Booter.coldStart);
    }

    @Test
    public void warmStartRunsOnlyThePriorityTasksAndIgnoresASecondBoot() throws Exception {
        Booter.coldStart = false;
        Booter.normalBoot("icon", null);
        assertEquals(BootType.WARM_NORMAL, Booter.getBootType());
        BootProject running = Booter.currentProject;
        // A second normal boot while one runs must leave currentProject unchanged.
        Booter.normalBoot("icon", null);
        assertSame(running, Booter.currentProject);
        BooterTask cms = (BooterTask) tasks.getTask("cms");
        BooterTask permission = (BooterTask) tasks.getTask("permission");

        idleUntilFinished();
        assertTrue(permission.isFinished());
        assertFalse("cms is not a priority task", cms.isFinished());
    }

    @Test
    public void thirdBootReplacesTheRunningProject() throws Exception {
        Booter.coldStart = false;
        Booter.normalBoot("icon", null);
        BootProject first = Booter.currentProject;
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // A third-party boot replaces the running project and shuts down the old project's
        // executor.
        Booter.thirdBoot(intent, "third", null);
        BootProject second = Booter.currentProject;
        assertNotSame(first, second);
        assertFalse(BootScheduler.getInstance().projects.contains(first));
        assertTrue(BootScheduler.getInstance().projects.contains(second));
        assertTrue(first.executor.isShutdown());
        assertEquals(BootType.WARM_THIRD, Booter.getBootType());
        assertSame(intent, Booter.getLaunchIntent());

        idleUntilFinished();
        // The launch intent is held only while the boot runs.
        assertNull(Booter.getLaunchIntent());
    }

    @Test
    public void finishCallbackHearsTheEndOnceAndTheStateIsReset() throws Exception {
        Booter.coldStart = false;
        AtomicInteger finished = new AtomicInteger();
        Booter.setFinishCallback(finished::incrementAndGet);
        Booter.normalBoot("icon", null);
        assertFalse(Booter.isFinished());

        idleUntilFinished();
        assertEquals(1, finished.get());
        // Finishing resets the boot type to null.
        assertNull(Booter.getBootType());
    }

    @Test
    public void aClearedFinishCallbackIsNotCalled() throws Exception {
        Booter.coldStart = false;
        AtomicInteger finished = new AtomicInteger();
        Booter.setFinishCallback(finished::incrementAndGet);
        Booter.normalBoot("icon", null);
        // Cleared after the boot has started but before it finishes, so it is never called.
        Booter.clearFinishCallback();

        idleUntilFinished();
        assertEquals(0, finished.get());
    }

    @Test
    public void aLinkStartsThroughThirdActivityWhichOpensHomeAndClosesAfterTheBoot() throws Exception {
        Booter.coldStart = false;
        // the app is running: the first start's channel task set up the chihuo:// scheme
        ChannelManager.init(RuntimeEnvironment.getApplication());
        // Encoding keeps the ? and = inside the biz value, for example
        // flutter%2FshopInfoPage%3FshopId%3Ds1.
        String biz = Uri.encode("flutter/shopInfoPage?shopId=s1");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("chihuo://open?action=open_biz&biz=" + biz));
        ThirdActivity third = Robolectric.buildActivity(ThirdActivity.class, link).setup().get();

        idleUntilFinished();
        assertTrue("ThirdActivity closes when the boot finishes", third.isFinishing());
        // the link's page opens; no other screen was open, so the warm third boot's home task opens home under it
        java.util.Set<String> started = new java.util.HashSet<>();
        // Drains every started intent; the order is not checked, so the result is compared as a
        // set.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(MultiFlutterActivity.class.getName(),
                HomeActivity.class.getName())), started);
    }
}
