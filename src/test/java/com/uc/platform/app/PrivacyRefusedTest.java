/*
 * Starts the host and the launcher, then runs the main looper until the privacy dialog appears,
 * giving up after 20 seconds. It then clicks the dialog's refuse button while ExitTrap is
 * installed and checks the exit status and what the refusal left behind: the prompt is still
 * pending, the boot is unfinished and no activity was started.
 */
package com.uc.platform.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.uapp.chihuo.R;
import com.uc.platform.app.base.booter.Booter;
import com.uc.platform.app.business.privacy.PrivacyPolicy;
import com.uc.platform.framework.booter.BootTimes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

/**
 * Refusing the privacy prompt at the first start quits the app: the choice is not stored, MainAppLike's held-back
 * inits never run, the boot does not go on, and the next start asks again.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyRefusedTest {

    /** Turns the app's System.exit into an exception the test sees, so the JVM stays up. */
    static final class ExitTrap extends SecurityManager {
        /**
         * Stays null until checkExit runs, so if the app never exits, the comparison with 0 below
         * fails.
         */
        Integer status;

        /**
         * Left empty so that every other permission check passes and only the exit is trapped.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            this.status = status;
            // Throwing here keeps System.exit from ending the JVM; the exception unwinds through
            // performClick to the test's catch.
            throw new SecurityException("exit " + status);
        }
    }

    @After
    public void releaseExit() {
        // Runs even when an assertion fails, so a trap left installed by a failed test cannot
        // catch a later test's exits.
        System.setSecurityManager(null);
    }

    @Test
    public void refusingThePromptQuitsWithoutRunningTheInits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStartTest.startHost(app);
        Robolectric.buildActivity(LauncherActivity.class,
                new Intent(Intent.ACTION_MAIN).setClass(app, LauncherActivity.class)).setup();
        // The prompt is shown through the main looper, so the loop runs the looper's queued tasks
        // and sleeps briefly to let background work post more.
        long end = System.currentTimeMillis() + 20_000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        TextView notAgree = dialog.findViewById(R.id.not_agree);

        ExitTrap trap = new ExitTrap();
        // Installed only around the click, so only an exit caused by the refusal is caught.
        System.setSecurityManager(trap);
        try {
            notAgree.performClick();
        } catch (SecurityException quit) {
            // the app called System.exit
        }
        // Removed before the assertions, so JUnit itself runs with no security manager.
        System.setSecurityManager(null);
        assertEquals("the app quits", Integer.valueOf(0), trap.status);
        assertTrue("the next start asks again", PrivacyPolicy.shouldShowPrivacy());
        // Going by the assertion message, the held-back inits record the end time after the start
        // time, so an end still below the start means they never ran.
        assertTrue("the held-back inits did not run", BootTimes.appCreateEnd < BootTimes.appCreateStart);
        assertFalse("the boot did not go on", Booter.isFinished());
        assertNull("no screen follows", shadowOf(app).getNextStartedActivity());
    }
}
