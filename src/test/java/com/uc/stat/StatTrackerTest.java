/*
 * Feeds StatTracker the calls a Flutter page makes and checks what reaches UT. setUp fills
 * AppContext and starts UT through TestHost, which returns a tracker whose getSentHits lists each
 * sent hit as a field map. Custom events and clicks are checked against those hits, and page views
 * against SpmHelper's current page name.
 */
package com.uc.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.uapp.chihuo.host.TestHost;
import com.uc.base.usertrack.SpmHelper;
import com.uc.platform.framework.base.app.AppContext;
import com.ut.mini.UTHitBuilders.UTHitBuilder;
import com.ut.mini.UTTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** StatTracker, the listener of the Flutter pages' stat calls: clicks, custom events and page views reach UT. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatTrackerTest {

    private final StatTracker tracker = new StatTracker();
    private UTTracker ut;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().mContext = app;
        AppContext.getInstance().mApplication = app;
        ut = TestHost.startUt(app);
    }

    @Test
    public void customEventFromFlutterReachesUt() {
        Map<String, String> props = new HashMap<>();
        props.put("item", "42");
        // Event id 2101 is passed as an int and expected back in the hit as the string "2101". The
        // props map's "item" entry is expected to appear in the hit as its own field.
        tracker.onStatEvent("custom", 2101, "page_feed", "", "card", "0", "card_show", props);

        List<Map<String, String>> hits = ut.getSentHits();
        assertEquals(1, hits.size());
        assertEquals("page_feed", hits.get(0).get(UTHitBuilder.FIELD_PAGE));
        assertEquals("2101", hits.get(0).get(UTHitBuilder.FIELD_EVENT_ID));
        assertEquals("42", hits.get(0).get("item"));
    }

    @Test
    public void clickWithSpmIsSentAndClickWithoutControlNameIsNot() {
        // The fourth argument, the control name, is empty, so this click is expected to send no
        // hit at all.
        tracker.onStatEvent("click", 0, "page_feed", "", null, null, null, new HashMap<String, String>());
        assertTrue(ut.getSentHits().isEmpty());

        Map<String, String> spm = new HashMap<>();
        spm.put("spma", "a21");
        spm.put("spmb", "b33");
        spm.put("spmc", "card");
        spm.put("spmd", "0");
        // The four spm parts in the props are expected to be joined with dots into one spm field,
        // giving "a21.b33.card.0".
        tracker.onStatEvent("click", 0, "page_feed", "like", null, null, null, spm);
        Map<String, String> hit = ut.getSentHits().get(0);
        assertEquals("page_feed", hit.get(UTHitBuilder.FIELD_PAGE));
        assertEquals("a21.b33.card.0", hit.get("spm"));
    }

    @Test
    public void pageAppearMakesTheNamedPageCurrent() {
        Map<String, String> props = new HashMap<>();
        props.put("spm-cnt", "a21.b33.0.0");
        // the page is the current activity
        org.robolectric.Robolectric.setupActivity(android.app.Activity.class);
        // The page name passed here must become SpmHelper's current page once an activity is in
        // front.
        tracker.onPageAppear("page_profile", props);
        assertEquals("page_profile", SpmHelper.getCurrentPageName());
    }
}
