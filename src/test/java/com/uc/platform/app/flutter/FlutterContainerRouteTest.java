/*
 * Boots ARouter from a written route cache and checks that routes reach the right activity. setUp
 * runs the app's router task, points ARouter at this test's application and creates a
 * FlutterActivity to start from. A Flutter fragment route starts the fragment's host activity for
 * a result, naming the fragment class in the ftag extra. That host then shows the fragment with
 * the url, unique id and params from the bundle.
 */
package com.uc.platform.app.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.uapp.chihuo.host.ARouterRouteCache;
import com.uc.flutter.router2.FlutterBundleHelper;
import com.uc.platform.app.base.booter.tasks.ARouterTask;
import com.uc.platform.app.business.userguide.UserGuideActivity;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.base.app.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** Flutter pages open through the app's router: ARouter finds the container fragment by its route, the
 *  router starts the fragment's host activity, and the host shows the fragment with the page's url. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlutterContainerRouteTest {

    private Activity current;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouterRouteCache.write(app);
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        ARouterRouteCache.write(app);
        // Runs the same router task the app runs at start.
        new ARouterTask("router").run();
        useApplication(app);
        // The activity that routes start from; opened() reads the next activity it started for a
        // result.
        current = Robolectric.buildActivity(FlutterActivity.class).setup().get();
    }

    /** ARouter starts once per class loader and keeps its application; Robolectric makes one per test. */
    static void useApplication(Application app) throws Exception {
        // ARouter's internal class keeps its context in a static field. If it is not repointed,
        // routes would start activities from a previous test's application.
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    private Intent opened(String route, String url, Map<String, Object> params) {
        // The bundle carries the page url, the unique id "id-1" and the params. The main looper is
        // idled so that navigation posted by sendEvent has run before the started intent is read.
        new NavigationImpl().sendEvent(route, FlutterBundleHelper.createBundle(url, "id-1", params));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(current).getNextStartedActivityForResult().intent;
    }

    @Test
    public void aFlutterPageOpensInItsContainer() {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", "s9");
        Intent intent = opened("/flutter/multiFlutterFragment", "/flutter/shopInfoPage", params);
        assertEquals(MultiFlutterActivity.class.getName(), intent.getComponent().getClassName());
        // The first ftag entry names the fragment class the host activity builds.
        assertEquals(MultiFlutterFragment.class.getName(), intent.getStringArrayExtra("ftag")[0]);

        MultiFlutterActivity host = Robolectric.buildActivity(MultiFlutterActivity.class, intent).setup().get();
        Fragment page = host.getCurrentFragment();
        assertTrue(page instanceof MultiFlutterFragment);
        assertEquals("/flutter/shopInfoPage", page.getArguments().getString("url"));
        assertEquals("id-1", page.getArguments().getString("unique_id"));
        assertEquals("s9", ((Map<?, ?>) page.getArguments().getSerializable("url_param")).get("shopId"));
        // This host provides a splash screen, while the full dialog host in the next test returns
        // null.
        assertNotNull(host.provideSplashScreen());
    }

    @Test
    public void eachRouteHasItsOwnHost() {
        assertEquals(FullDialogFlutterActivity.class.getName(),
                opened("/flutter/fullDialogFlutterFragment", "/flutter/shareDialogPage", new HashMap<>()).getComponent().getClassName());
        assertEquals(FlutterActivity.class.getName(),
                opened("/flutter/flutterFragment", "/flutter/home", new HashMap<>()).getComponent().getClassName());

        Intent intent = opened("/flutter/fullDialogFlutterFragment", "/flutter/shareDialogPage", new HashMap<>());
        FullDialogFlutterActivity host = Robolectric.buildActivity(FullDialogFlutterActivity.class, intent).setup().get();
        FullDialogFlutterFragment page = (FullDialogFlutterFragment) host.getCurrentFragment();
        // The full dialog route's fragment draws with a transparent mode.
        assertEquals(io.flutter.embedding.android.TransparencyMode.transparent, page.getTransparencyMode());
        assertNull(host.provideSplashScreen());
    }

    @Test
    public void anActivityRouteStartsItsActivity() {
        Bundle extras = new Bundle();
        extras.putString("from", "test");
        // An activity route goes straight through ARouter with no activity given, so the started
        // intent is read from the application.
        ARouter.getInstance().build("/main/userguide").with(extras).navigation();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserGuideActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("test", intent.getStringExtra("from"));
    }
}
