package com.uc.platform.app.base.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.uapp.chihuo.host.ARouterRouteCache;
import com.uc.platform.app.base.booter.tasks.ARouterTask;
import com.uc.platform.app.business.userguide.UserGuideActivity;
import com.uc.platform.app.feature.channel.ChannelManager;
import com.uc.platform.app.flutter.FlutterActivity;
import com.uc.platform.app.flutter.FullDialogFlutterActivity;
import com.uc.platform.app.flutter.FullDialogFlutterFragment;
import com.uc.platform.app.flutter.MultiFlutterActivity;
import com.uc.platform.app.flutter.MultiFlutterFragment;
import com.uc.platform.framework.base.BaseActivity;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.controller.BaseController;
import com.uc.platform.framework.controller.ControllerCenter;
import com.uc.platform.framework.events.EventDispatcher;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.route.IPageRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The page router: /flutter/* pages open in their Flutter container, /native/* routes go through ARouter (the
 *  home tabs become a tab switch), chihuo:// links go through the link router. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageRouterTest {

    /** The home screen's controller hears tab switches. */
    public static final class HomeTabs extends BaseController {
        /**
         * Static because ControllerCenter builds the controller itself from the registered class,
         * so the test cannot hold the instance; setUp clears it before every case.
         */
        static final List<String> switched = new ArrayList<>();

        @Override
        public void onMessage(String event, Bundle bundle) {
            // Records the index exactly as the event carries it, as a string.
            switched.add(bundle.getString("__home_tab_index__"));
        }
    }

    /**
     * Static so that the tab-switch event is registered with the ControllerCenter singleton only
     * once, on the first setUp.
     */
    private static boolean registered;
    private Activity current;
    private IPageRouter router;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        ARouterRouteCache.write(app);
        new ARouterTask("router").run();
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);   // ARouter keeps the application of its first start; Robolectric makes one per test
        ChannelManager.init(app);   // the channel part's start: registers the chihuo:// scheme
        // Controllers need a navigation environment before any of them is created.
        ControllerCenter.mEnvironment = new NavigationImpl();
        // Makes ControllerCenter the receiver of every dispatched event, which is how
        // "event_switch_home_tab" reaches HomeTabs.
        EventDispatcher.setListener(ControllerCenter.SingletonHolder.getInstance());
        if (!registered) {
            registered = true;
            ControllerCenter.SingletonHolder.getInstance().registerEvents(new String[]{"event_switch_home_tab"}, HomeTabs.class);
        }
        HomeTabs.switched.clear();
        // The started, resumed FlutterActivity is the page the router opens Flutter pages from;
        // nextFromCurrent reads its started intents.
        current = Robolectric.buildActivity(FlutterActivity.class).setup().get();
        router = ServiceLocator.getInstance().getService(IPageRouter.class);
        // opens closer than a second apart are deferred: start each case a while after the last
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Runs pending main-thread work first, because the router may post the start; returns null
     * when nothing was started for result.
     */
    private Intent nextFromCurrent() {
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(current).getNextStartedActivityForResult();
        return next == null ? null : next.intent;
    }

    @Test
    public void aFlutterUrlOpensInTheMultiFlutterContainer() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "u5");
        // The second argument is carried into the page as "unique_id" and the map as "url_param",
        // as the assertions below show.
        router.openPageByUrl("/flutter/userInfoPage", "page-7", params);
        Intent intent = nextFromCurrent();
        assertEquals(MultiFlutterActivity.class.getName(), intent.getComponent().getClassName());

        BaseActivity host = Robolectric.buildActivity(MultiFlutterActivity.class, intent).setup().get();
        Fragment page = host.getCurrentFragment();
        assertEquals(MultiFlutterFragment.class, page.getClass());
        assertEquals("/flutter/userInfoPage", page.getArguments().getString("url"));
        assertEquals("page-7", page.getArguments().getString("unique_id"));
        assertEquals("u5", ((Map<?, ?>) page.getArguments().getSerializable("url_param")).get("userId"));
    }

    @Test
    public void aPresentedFlutterUrlOpensAsAFullDialog() {
        Map<String, Object> params = new HashMap<>();
        // With this flag set the same kind of URL opens in the full-dialog container instead of
        // the multi-page one.
        params.put("UMP_ROUTE_PRESENT", true);
        router.openPageByUrl("/flutter/shareDialogPage", null, params);
        Intent intent = nextFromCurrent();
        assertEquals(FullDialogFlutterActivity.class.getName(), intent.getComponent().getClassName());
        // The "ftag" extra's first entry names the fragment class the container will create.
        assertEquals(FullDialogFlutterFragment.class.getName(), intent.getStringArrayExtra("ftag")[0]);
    }

    @Test
    public void aNativeUrlGoesThroughARouterToItsActivity() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("from", "splash");
        router.openPageByUrl("/native/main/userguide", null, params);
        // ARouter starts the activity from the application context, so the intent is read from the
        // application's shadow and not from the current activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserGuideActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("splash", intent.getStringExtra("from"));
        // the page's binding comes from the app's binder mapper: its container holds the guide pager
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, intent).setup().get();
        assertEquals(1, ((android.view.ViewGroup) guide.findViewById(com.uapp.chihuo.R.id.container)).getChildCount());
    }

    @Test
    public void nativeHomeTabsSwitchTheHomeTab() {
        // MessageTab is a home tab, so it switches tabs (index "2" per the assertion) instead of
        // starting a page; the two-second idle keeps the next open from being deferred.
        router.openPageByUrl("/native/fragment/MessageTab", null, new HashMap<>());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HashMap<String, Object> params = new HashMap<>();
        params.put("index", "3");
        // Tabbar takes its tab from the "index" parameter, here "3".
        router.openPageByUrl("/native/fragment/Tabbar", null, params);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("2", "3"), HomeTabs.switched);
        // Neither home-tab route may start an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aChihuoLinkGoesThroughTheLinkRouter() {
        // The biz value is encoded once so that its own ? and = stay inside the link's biz
        // parameter.
        String biz = Uri.encode("flutter/shopInfoPage?shopId=s1");
        router.openPageByUrl("chihuo://open?action=open_biz&biz=" + biz, null, null);
        Intent intent = nextFromCurrent();
        assertEquals(MultiFlutterActivity.class.getName(), intent.getComponent().getClassName());
        BaseActivity host = Robolectric.buildActivity(MultiFlutterActivity.class, intent).setup().get();
        Fragment page = host.getCurrentFragment();
        // The link's "flutter/shopInfoPage" becomes the route "/flutter/shopInfoPage", and the biz
        // query becomes url_param.
        assertEquals("/flutter/shopInfoPage", page.getArguments().getString("url"));
        assertEquals("s1", ((Map<?, ?>) page.getArguments().getSerializable("url_param")).get("shopId"));
    }

    @Test
    public void aLinkWithABareFlagStillOpensItsPage() {
        // "fromPush" has no value; parsing must still go on and pick up shopId=s1.
        String biz = Uri.encode("flutter/shopInfoPage?fromPush&shopId=s1");
        router.openPageByUrl("chihuo://open?action=open_biz&biz=" + biz, null, null);
        BaseActivity host = Robolectric.buildActivity(MultiFlutterActivity.class, nextFromCurrent()).setup().get();
        assertEquals("s1", ((Map<?, ?>) host.getCurrentFragment().getArguments().getSerializable("url_param")).get("shopId"));
    }

    @Test
    public void webAddressesBecomeLinksAndRoutesStay() {
        // A route path is returned as it is.
        assertEquals("/flutter/userCenter", PageRouter.getTargetUrl("/flutter/userCenter"));
        // A web address is wrapped in an open_url link and encoded twice. getQueryParameter undoes
        // one layer ("https%3A%2F%2Fm.example.com%2Fa%3Fb%3D1"), and URLDecoder undoes the other,
        // as checked below.
        assertEquals("chihuo://open?action=open_url&url=" + Uri.encode(Uri.encode("https://m.example.com/a?b=1")),
                PageRouter.getTargetUrl("https://m.example.com/a?b=1"));
        String link = PageRouter.getTargetUrl("https://m.example.com/a?b=1");
        assertEquals("https://m.example.com/a?b=1",
                java.net.URLDecoder.decode(Uri.parse(link).getQueryParameter("url")));
    }
}
