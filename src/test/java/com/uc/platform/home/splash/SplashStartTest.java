/*
 * Drives the boot's splash path end to end under a paused main looper. setUp wires the app
 * context, image loader, test CMS platform and a foreground activity, registers the controllers
 * once for the class and clears the kept splash preferences. publishSplash feeds the local CMS
 * server and waits for the client to catch up; runSplashTask runs the task and drains the looper
 * so the splash start is recorded. Tests then read the start intent, build SplashActivity from it
 * and advance the clock to watch it finish.
 */
package com.uc.platform.home.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.uapp.chihuo.server.CmsApi;
import com.uapp.chihuo.server.LocalServer;
import com.uc.platform.app.base.booter.tasks.ControllerInitTask;
import com.uc.platform.app.base.booter.tasks.SplashTask;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.controller.ControllerCenter;
import com.uc.platform.framework.events.EventDispatcher;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.platform.home.tab.HomeTabController;
import com.uc.sdk.cms.CMSService;
import com.uc.sdk.cms.TestPlatform;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The splash of the start: the boot's controller task registers the controllers; the splash task, seeing the
 * CMS's cms_splashscreen entry, sends show_splash, whose controller opens SplashActivity with that entry; the
 * splash counts its display time down (or is skipped) and its end finishes the splash task, so the boot goes on
 * to home. A splash kept from the sources is shown only inside its time window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the fresh start first: the CMS client keeps what it fetched
public class SplashStartTest {
    /**
     * Static because JUnit makes a new instance for each test; it keeps ControllerInitTask to a
     * single run across all of them.
     */
    private static boolean controllersRegistered;
    private Application app;
    private Activity top;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        AppContext.getInstance().mApplication = app;
        AppContext.getInstance().mContext = app;
        // the app's image loader is set up on the main thread before the CMS listeners preload splash images
        com.bumptech.glide.Glide.get(app);
        TestPlatform.start(app);
        top = Robolectric.buildActivity(Activity.class).setup().get();
        if (!controllersRegistered) {
            controllersRegistered = true;
            new ControllerInitTask("controller").run();
        }
        // Cleared in every setUp so a kept splash written by one test cannot outrank the CMS entry
        // in the next; aKeptSplashIsShownOnlyInsideItsWindow writes its own.
        PrefsUtil.getPreferences("f16d620b8d18404b9d096f57a8461cab").edit().clear().commit();
    }

    /**
     * A null image still publishes an entry, with the text null in its fields, and then takes that
     * entry down, so the client sees the key removed rather than never present.
     */
    private static void publishSplash(String image, String displayTime) throws Exception {
        com.uapp.chihuo.host.TestHost.cmsServer();
        CmsApi.publish("cms_splashscreen", JSON.parseArray("[{\"data_id\":\"s1\",\"data_type\":\"1\",\"items\":["
                + "{\"image\":\"" + image + "\",\"display_time\":\"" + displayTime + "\",\"mid\":\"m1\"}]}]"));
        if (image == null) {
            // taken down: the app drops what an earlier fetch kept
            CmsApi.takeDown("cms_splashscreen");
        }
        com.uapp.chihuo.host.TestHost.startCms();
        // Polls up to 100 times at 100 ms (about 10 s) until the client's view matches: data
        // present when an image was published, absent when it was taken down; on a timeout the
        // loop just ends and the test's asserts decide.
        for (int i = 0; i < 100 && (CMSService.getInstance().getDataConfigJson("cms_splashscreen") == null) == (image != null); i++) {
            Thread.sleep(100);
        }
    }

    private SplashTask runSplashTask() {
        SplashTask task = new SplashTask("splash");
        task.run();
        // With the looper paused, posted work waits until the looper idles, so this drain is what
        // lets show_splash reach its controller before startedSplash reads the intent.
        shadowOf(Looper.getMainLooper()).idle();
        return task;
    }

    private Intent startedSplash() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the splash opens", next);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Depth-first pre-order walk that collects every view of the given type, so the last TextView
     * found is the last one in layout order; the tests treat it as the skip countdown.
     */
    static <T extends View> List<T> find(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
        return out;
    }

    @Test
    public void theCmsSplashShowsForItsDisplayTimeThenTheBootGoesOn() throws Exception {
        String image = LocalServer.get().baseUrl() + "/splash/welcome.png";
        publishSplash(image, "3");

        SplashTask task = runSplashTask();
        assertFalse("the boot waits for the splash", task.isFinished());
        Intent splash = startedSplash();
        assertEquals("IMAGE", splash.getStringExtra("splash_type"));
        // The published entry carries only an image and a display time, so the type and style
        // checked here are set by the code between the CMS data and the intent.
        assertEquals("NO_TITLE_FULL", splash.getStringExtra("splash_style"));
        assertEquals(image, splash.getStringExtra("res_path"));
        assertEquals(3, splash.getIntExtra("duration", 0));

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, find(root, ImageView.class, new ArrayList<>()).size());
        List<TextView> texts = find(root, TextView.class, new ArrayList<>());
        assertEquals("跳过 3", texts.get(texts.size() - 1).getText().toString());
        System.out.println("Splash screen: image " + image + ", [" + texts.get(texts.size() - 1).getText() + "]");

        // Two seconds into a three-second display the activity is still up; two more seconds (4 s
        // in all) pass its end, so it must be finishing and the boot's task must be finished with
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("the splash closes after its display time", activity.isFinishing());
        assertTrue("its end finishes the splash task", task.isFinished());
    }

    @Test
    public void skipClosesTheSplashAtOnce() throws Exception {
        publishSplash(LocalServer.get().baseUrl() + "/splash/skip.png", "5");
        SplashTask task = runSplashTask();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, startedSplash()).setup().get();
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        List<TextView> texts = find(root, TextView.class, new ArrayList<>());
        // A click on the countdown label closes the splash well before its 5 s display time; one
        // idle delivers the close.
        texts.get(texts.size() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(task.isFinished());
    }

    @Test
    public void aFreshStartWithoutASplashEntryGoesStraightOn() throws Exception {
        publishSplash(null, null);
        SplashTask task = runSplashTask();
        assertTrue(task.isFinished());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aKeptSplashIsShownOnlyInsideItsWindow() throws Exception {
        String cmsImage = LocalServer.get().baseUrl() + "/splash/cms.png";
        publishSplash(cmsImage, "2");
        long now = System.currentTimeMillis();
        // Writes a kept splash straight into the preferences, with a window that ended a second
        // ago, so the CMS entry must win the first run.
        PrefsUtil.getPreferences("f16d620b8d18404b9d096f57a8461cab").edit()
                .putString("source_name", "campaign").putString("splash_type", "IMAGE")
                .putString("splash_style", "HALF").putString("res_path", "/splash/campaign.png")
                .putInt("duration", 4).putLong("start_time", now - 60_000).putLong("end_time", now - 1_000).commit();
        runSplashTask();
        assertEquals("an expired splash gives way to the CMS one", cmsImage, startedSplash().getStringExtra("res_path"));

        // Only the end moves, to a minute ahead; the same kept splash now holds its window and
        // beats the CMS entry, and its HALF style reaches the intent unchanged.
        PrefsUtil.getPreferences("f16d620b8d18404b9d096f57a8461cab").edit().putLong("end_time", now + 60_000).commit();
        runSplashTask();
        Intent kept = startedSplash();
        assertEquals("/splash/campaign.png", kept.getStringExtra("res_path"));
        assertEquals("HALF", kept.getStringExtra("splash_style"));
    }

    @Test
    public void aRegisteredControllerGetsItsMessages() {
        Bundle tab = new Bundle();
        tab.putInt("__home_tab_index__", 2);
        // Relies on the controllers registered in setUp; the posted event reaches
        // HomeTabController only when the paused looper is idled.
        EventDispatcher.getInstance().post("home_tab_changed", tab);
        shadowOf(Looper.getMainLooper()).idle();
        HomeTabController controller = (HomeTabController) ControllerCenter.SingletonHolder.getInstance()
                .getController(HomeTabController.class);
        assertEquals(2, controller.currentTab);
    }
}
