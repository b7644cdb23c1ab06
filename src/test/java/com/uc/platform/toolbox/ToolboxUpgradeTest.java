/*
 * Drives the toolbox upgrade page and the two upgrade test screens under Robolectric against the
 * local upgrade server. setUp prepares shared static state in a fixed order: the executor's debug
 * flag, lifecycle callbacks, the platform and the upgrade manager, then the server's install and
 * reset, and only then reads the server's URL into the upgrade settings. The first test opens the
 * page through the navigation, takes the intent it started and builds ToolboxActivity from it. The
 * other two tests fill a screen's fields, switch encryption off and click upgrade. They then poll
 * the server's recorded checks until one arrives.
 */
package com.uc.platform.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.uapp.chihuo.R;
import com.uapp.chihuo.server.UpgradeApi;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.toolbox.upgrade.UpgradeFragment;
import com.uc.sdk.cms.TestPlatform;
import com.uc.upgrade.UpgradeSettings;
import com.uc.upgrade.model.UpgradeManager;
import com.uc.upgrade.test.AppUpgradeActivity;
import com.uc.upgrade.test.ComponentUpgradeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** The toolbox's upgrade page opens in ToolboxActivity and its buttons open the upgrade test screens, whose check
 *  reaches the upgrade server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToolboxUpgradeTest {
    /**
     * Plain activity on whose shadow openToolbox expects the navigation's start intent to be
     * recorded, so it is built in setUp before any page is opened.
     */
    private Activity start;

    @Before
    public void setUp() throws Exception {
        // Reflection reaches the private static debugMode field; set takes null as its target
        // because the field is static, and a missing field fails setUp with NoSuchFieldException.
        Field debug = com.uc.util.base.thread.BackgroundExecutor.class.getDeclaredField("debugMode");
        debug.setAccessible(true);
        debug.set(null, true);
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        TestPlatform.start(app);
        UpgradeManager.init(app);
        UpgradeApi.install();
        // Reset follows install so each test starts with no recorded checks; the polling loops
        // below stop on the first check, so leftovers would end them early.
        UpgradeApi.reset();
        // the app's upgrade server setting, pointed at this machine as the host's start points it
        UpgradeSettings.setServerUrl(UpgradeApi.checkUrl());
        // setup() drives the activity through create, start and resume, so it is resumed before
        // anything is launched from it.
        start = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens a toolbox page the way the app does and returns the ToolboxActivity that hosts it. */
    private ToolboxActivity openToolbox(UpgradeFragment page) {
        // Null arguments; the navigation is expected to start ToolboxActivity rather than attach
        // the page in place, which the next lines verify.
        NavigationImpl.openFragment(page, null);
        // getNextStartedActivity removes the intent from the shadow's queue; if nothing was
        // started it returns null and the next line throws NullPointerException.
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(ToolboxActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the captured intent gives ToolboxActivity the same extras the navigation
        // wrote, which is how the page ends up attached and current.
        return Robolectric.buildActivity(ToolboxActivity.class, intent).setup().get();
    }

    /** The encrypt switch starts unchecked while the client encrypts; turning it on and off sends plain checks
     *  (the security SDK is a stand-in that does not encrypt). */
    private static void encryptOff(Activity screen) {
        android.widget.Switch encrypt = screen.findViewById(R.id.encrypt_switch);
        // Checking and then unchecking fires the change listener twice and leaves the switch off;
        // a single setChecked(false) on an unchecked switch would not notify the listener at all.
        encrypt.setChecked(true);
        encrypt.setChecked(false);
    }

    @Test
    public void upgradePageOpensTheTestScreens() {
        UpgradeFragment page = new UpgradeFragment();
        ToolboxActivity toolbox = openToolbox(page);
        assertTrue(page.isAdded());
        assertEquals(page, toolbox.getCurrentFragment());

        // Each click starts an activity from the toolbox; because getNextStartedActivity consumes
        // the intent, the second assertion sees only the component screen's intent.
        toolbox.findViewById(com.uc.platform.toolbox.R.id.app_upgrade_button).performClick();
        assertEquals(AppUpgradeActivity.class.getName(),
                shadowOf(toolbox).getNextStartedActivity().getComponent().getClassName());
        toolbox.findViewById(com.uc.platform.toolbox.R.id.component_upgrade_button).performClick();
        assertEquals(ComponentUpgradeActivity.class.getName(),
                shadowOf(toolbox).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appUpgradeScreenChecksAgainstTheServer() throws Exception {
        // Publishes a newer version for the product, so a check sent with 1.0.0 is expected to
        // come back offered.
        UpgradeApi.publish("chihuo", "1.2.0", "new", null, "apk".getBytes());
        AppUpgradeActivity screen = Robolectric.buildActivity(AppUpgradeActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.productId_editText)).setText("chihuo");
        ((EditText) screen.findViewById(R.id.appVer_editText)).setText("1.0.0");
        ((EditText) screen.findViewById(R.id.utdid_editText)).setText("utdid-1");
        encryptOff(screen);
        screen.findViewById(R.id.upgrade_button).performClick();

        // Up to 100 rounds of 100 ms, about ten seconds, idling the main looper each round so
        // callbacks posted by the request can run; the loop ends as soon as one check is recorded.
        for (int i = 0; i < 100 && UpgradeApi.checks().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one check: a duplicate send by the screen would fail here.
        assertEquals(1, UpgradeApi.checks().size());
        UpgradeApi.Check check = UpgradeApi.checks().get(0);
        assertEquals("chihuo", check.product);
        assertEquals("1.0.0", check.appVersion);
        assertEquals("utdid-1", check.utdid);
        assertEquals(1, check.mode);   // single app upgrade
        assertTrue(check.offered);
    }

    @Test
    public void componentScreenSendsTheAddedComponents() throws Exception {
        ComponentUpgradeActivity screen = Robolectric.buildActivity(ComponentUpgradeActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.productId_editText)).setText("chihuo");
        ((EditText) screen.findViewById(R.id.cmpName_editText)).setText("flutter_bundle");
        ((EditText) screen.findViewById(R.id.cmpVer_editText)).setText("3");
        // The add click moves the typed name and version into the screen's component list before
        // the upgrade click sends it.
        screen.findViewById(R.id.addCmp_textView).performClick();
        encryptOff(screen);
        screen.findViewById(R.id.upgrade_button).performClick();

        for (int i = 0; i < 100 && UpgradeApi.checks().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, UpgradeApi.checks().size());
        assertEquals("chihuo", UpgradeApi.checks().get(0).product);
        assertEquals(3, UpgradeApi.checks().get(0).mode);   // component upgrade
    }
}
