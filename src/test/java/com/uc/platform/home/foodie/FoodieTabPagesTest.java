/*
 * Adds two Flutter tab pages to a plain activity and checks the arguments each one builds: its
 * route, a unique id of its own, and the common url_param map with ump_app_config. A second test
 * reads the message tab's tracking info after RedDotManager bubbles and checks the unread count it
 * reports.
 */
package com.uc.platform.home.foodie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.reddot.RedDotManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/** The home tabs that are Flutter pages: each opens its own route in its own container with the app's common
 *  parameters, and reports its page to user tracking; the message tab carries the unread count. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FoodieTabPagesTest {

    @Test
    public void aTabPageOpensItsRouteInItsOwnContainerWithTheCommonParameters() {
        Application app = RuntimeEnvironment.getApplication();
        // AppContext's application and context are set by hand before the pages are added.
        AppContext.getInstance().mApplication = app;
        AppContext.getInstance().mContext = app;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FoodieListPage page = new FoodieListPage();
        FoodieUserCenterPage other = new FoodieUserCenterPage();
        // commitNow attaches both pages at once, so their arguments can be read right after.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page).add(android.R.id.content, other).commitNow();

        Bundle args = page.getArguments();
        assertNotNull(args);
        assertEquals("/flutter/wantEatTab", args.getString("url"));
        assertEquals(page.getUniqueId(), args.getString("unique_id"));
        // The two pages get different unique ids, and each echoes its own id in its unique_id
        // argument.
        assertTrue(!page.getUniqueId().equals(other.getUniqueId()));
        Map<?, ?> params = (Map<?, ?>) args.getSerializable("url_param");
        // url_param is a serializable map whose ump_app_config entry is itself a map holding
        // biz_env.
        assertTrue(((Map<?, ?>) params.get("ump_app_config")).containsKey("biz_env"));
        assertEquals("/flutter/userCenter", other.getArguments().getString("url"));
    }

    @Test
    public void theMessageTabReportsTheUnreadCountOfTheLastBubble() {
        FoodieMessageTabPage page = new FoodieMessageTabPage();
        RedDotManager.onMessageBubble("5");
        UtStatPageInfo info = page.getUtStatPageInfo();
        assertEquals("page_foodie_message", info.pageName);
        assertEquals("5", info.pageProperties.get("red"));
        // An empty bubble is reported as "0". The count is read when getUtStatPageInfo is called,
        // not when the page was made.
        RedDotManager.onMessageBubble("");
        assertEquals("0", page.getUtStatPageInfo().pageProperties.get("red"));
    }
}
