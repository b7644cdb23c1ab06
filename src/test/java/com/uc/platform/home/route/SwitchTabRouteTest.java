/*
 * Sends the "/fragment/switchToTab" route through NavigationImpl while a HomeActivity is running,
 * launches the SwitchTabActivity that the route started with its intent, and checks which pager
 * page and feed channel the home screen shows afterwards. The test first starts the account,
 * platform, feed server and router, so the sequence covers a signed-out user, whose tab stays put,
 * then a signed-in one. Each open() consumes one started intent from the home activity, so the
 * routes must be sent one at a time.
 */
package com.uc.platform.home.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.FeedApi;
import com.uc.account.sdk.AccountTestSetup;
import com.uc.platform.app.base.service_imp.BizConfigService;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.feeds.ui.FeedsFragment;
import com.uc.platform.home.ui.HomeActivity;
import com.uc.sdk.cms.TestPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The switch-tab route (/fragment/switchToTab) selects a tab of the running home screen for a signed-in user, and
 *  on the home tab the feed's channel; its host closes either way. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwitchTabRouteTest {

    /**
     * "tab" is always set and "sub_tab" only when given, so a null subTab sends no channel at all.
     */
    private static SwitchTabActivity open(HomeActivity home, String tab, String subTab) {
        Bundle args = new Bundle();
        args.putString("tab", tab);
        if (subTab != null) {
            args.putString("sub_tab", subTab);
        }
        new NavigationImpl().sendEvent("/fragment/switchToTab", args);
        // The route's start is recorded on the running HomeActivity; taking it removes it, so the
        // next open() reads the next one.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        SwitchTabActivity host = Robolectric.buildActivity(SwitchTabActivity.class, intent).setup().get();
        // Idling after setup lets the host's posted work run before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void theRouteSelectsTheHomeTabOfASignedInUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Everything the route depends on is set up before HomeActivity is built: activity
        // tracking, host parameters, platform, account, the feed server and its base URL, and the
        // router.
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        TestHost.appWithUcParams(app);
        TestPlatform.start(app);
        AccountTestSetup.start();
        FeedApi.install();
        System.setProperty(BizConfigService.BASE_URL, FeedApi.baseUrl());
        TestHost.startRouter(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // not signed in: no tab changes
        SwitchTabActivity host = open(home, "message", null);
        assertTrue(host.isFinishing());
        // Signed out, the route only closes its host and the pager stays on page 0.
        assertEquals(0, home.binding.pager.getCurrentItem());

        AccountTestSetup.signIn("router", "tabs", "跑堂");
        assertTrue(open(home, "message", null).isFinishing());
        // Signed in, "message" selects pager page 2.
        assertEquals(2, home.binding.pager.getCurrentItem());

        open(home, "home", "0");
        assertEquals(0, home.binding.pager.getCurrentItem());
        // "home" with sub_tab "0" selects page 0 and feed channel 0; without a sub_tab the channel
        // ends up at index 1.
        assertEquals(0, ((FeedsFragment) home.getPresenter().getFragment(0)).getCurrentIndex());
        open(home, "home", null);
        assertEquals(1, ((FeedsFragment) home.getPresenter().getFragment(0)).getCurrentIndex());
    }
}
