/*
 * Runs the stats setup that the start uses and checks the hits the UT tracker records. UT is
 * started and the initializer run before any global property is set. The tracker's sent hits are
 * cleared so only this test's events are counted. Global properties set through
 * GlobalPropertyHelper appear on every later hit until they are removed.
 */
package com.uc.platform.app.feature.stat.ut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.uapp.chihuo.host.TestHost;
import com.uc.base.usertrack.UTStatHelper;
import com.uc.platform.app.feature.location.LocationService;
import com.uc.platform.framework.base.app.AppContext;
import com.ut.mini.UTHitBuilders.UTHitBuilder;
import com.ut.mini.UTTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The stats job as the start runs it: UT is set up, GlobalPropertyHelper sets the global properties,
 *  and every event sent afterwards carries them (read back from the UT tracker). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtStatJobTest {

    @Test
    public void eventsCarryTheGlobalPropertiesThatWereSet() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        UTTracker tracker = TestHost.startUt(app);
        GlobalPropertyHelper.UtStatInitializer.initialize();

        Map<String, String> globals = new HashMap<>();
        globals.put("sver", "app");
        globals.put("pfid", "20000");
        // no location fix under Robolectric: the address is empty
        globals.put("lo_di", LocationService.getInstance().getAddressString());
        GlobalPropertyHelper.updateGlobalProperties(globals);

        tracker.clearSentHits();
        Map<String, String> props = new HashMap<>();
        // Custom property values have their = and , turned into @, so "a=b,c" arrives as "a@b@c".
        props.put("query", "a=b,c");
        UTStatHelper.getInstance().custom("page_home", "search_click", props);

        List<Map<String, String>> hits = tracker.getSentHits();
        assertEquals(1, hits.size());
        Map<String, String> hit = hits.get(0);
        assertEquals("page_home", hit.get(UTHitBuilder.FIELD_PAGE));
        // custom sends event id 19999, with the event name as arg1 and the page name as the page
        // field.
        assertEquals("19999", hit.get(UTHitBuilder.FIELD_EVENT_ID));
        assertEquals("search_click", hit.get(UTHitBuilder.FIELD_ARG1));
        assertEquals("a@b@c", hit.get("query"));
        assertEquals("app", hit.get("sver"));
        assertEquals("20000", hit.get("pfid"));
        assertEquals("", hit.get("lo_di"));

        // Removing pfid affects only hits sent afterwards; sver stays on them.
        GlobalPropertyHelper.removeGlobalProperty("pfid");
        UTStatHelper.getInstance().customEvent("", 19999, "foodie", "home", "0", "0", "gps_report", null);
        Map<String, String> next = tracker.getSentHits().get(1);
        assertFalse(next.containsKey("pfid"));
        assertEquals("app", next.get("sver"));
        // customEvent joins the four spm parts with dots: foodie, home, 0 and 0 give
        // foodie.home.0.0.
        assertEquals("foodie.home.0.0", next.get("spm"));
        assertEquals("gps_report", next.get(UTHitBuilder.FIELD_ARG1));
    }
}
