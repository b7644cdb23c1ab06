package com.uc.base.usertrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.uc.base.usertrack.model.StatGlobalInfo;
import com.uc.base.usertrack.viewtracker.DataProcess;
import com.uc.base.usertrack.viewtracker.UTDataProvider;
import com.uc.base.usertrack.viewtracker.UTRuleFinder;
import com.uc.base.usertrack.viewtracker.UTTrackerManager;
import com.uc.base.usertrack.viewtracker.click.ViewConfig;
import com.uc.base.usertrack.viewtracker.dao.StatisticRuleEntity;
import com.uc.base.usertrack.viewtracker.pageview.PageViewIgnoreType;
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders.UTHitBuilder;
import com.ut.mini.UTTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** UTStatHelper's page bookkeeping (current page, spm-cnt/spm-url, appear/disappear on resume/pause,
 *  pageShow's ignore types), its property merging, and the tag rules of the view tracker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageBookkeepingTest {

    /**
     * spmC and spmD are format strings filled by the click's args; "card_%s" with 3 and "%s" with
     * 7 give "a1.b9.card_3.7".
     */
    private static final StatisticRuleEntity FEED_CARD = new StatisticRuleEntity();
    static {
        FEED_CARD.pageName = "page_feed";
        FEED_CARD.spmA = "a1";
        FEED_CARD.spmB = "b9";
        FEED_CARD.spmC = "card_%s";
        FEED_CARD.spmD = "%s";
        FEED_CARD.arg1 = "card_click";
        FEED_CARD.args = new HashMap<>();
        FEED_CARD.args.put("kind", "rule");
        FEED_CARD.args.put("fixed", "1");
    }

    /**
     * Finds a rule only for "feed_card"; any other tag yields null and an error hit.
     */
    private static final UTRuleFinder FINDER = tag -> "feed_card".equals(tag) ? FEED_CARD : null;

    private final UTStatHelper helper = UTStatHelper.getInstance();
    private final UTTracker tracker = UTAnalytics.getInstance().getDefaultTracker();
    private final StatGlobalInfo global = StatGlobalInfo.getInstance();
    private ActivityController<Activity> controller;

    @Before
    public void setUp() {
        helper.init(RuntimeEnvironment.getApplication(), null, null, null);
        // StatGlobalInfo is a singleton, so spm-url and properties left by an earlier test are
        // cleared.
        global.clearNextPageProperties();
        // created and resumed: the lifecycle listener makes it the current activity
        controller = Robolectric.buildActivity(Activity.class).setup();
        // Hits sent while the activity was set up are dropped, so each test counts only its own.
        tracker.clearSentHits();
    }

    private static UtStatPageInfo page(String spmB, String name) {
        // Only spm a and b are set; c and d default to "0", so the spm-cnt is "a1.b1.0.0".
        return new UtStatPageInfo().setSpm("a1", spmB).setPageName(name);
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        // Takes key/value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    private List<Map<String, String>> hits() {
        return tracker.getSentHits();
    }

    @Test
    public void appearMakesTheCurrentPageAndDisappearSendsItsPageHit() {
        UtStatPageInfo home = page("b1", "page_home");
        // Appearing sends nothing; the page hit is sent when the page disappears.
        helper.pageAppear(home, map("tab", "hot"), true);

        assertSame(home, global.getCurrentPageInfo());
        assertEquals("a1.b1.0.0", global.getCurrentPageProperties().get("spm-cnt"));
        assertEquals("a1.b1.0.0", global.getNextPageProperties().get("spm-url"));
        assertTrue(hits().isEmpty());

        helper.pageDisappear(true);
        assertEquals(1, hits().size());
        Map<String, String> hit = hits().get(0);
        assertEquals("page_home", hit.get(UTHitBuilder.FIELD_PAGE));
        // 2001 is the page event id; clicks use 2101.
        assertEquals("2001", hit.get(UTHitBuilder.FIELD_EVENT_ID));
        assertEquals("a1.b1.0.0", hit.get("spm-cnt"));
        assertEquals("hot", hit.get("tab"));
        assertNull(global.getCurrentPageInfo());
        assertTrue(global.getCurrentPageProperties().isEmpty());
    }

    @Test
    public void pauseClosesAndResumeReopensTheCurrentPage() {
        UtStatPageInfo home = page("b1", "page_home");
        helper.pageAppear(home, map("tab", "hot"), true);

        // Pause sends the page hit but keeps the page current, so resume can reopen it with the
        // same properties.
        controller.pause();
        assertEquals(1, hits().size());
        assertSame(home, global.getCurrentPageInfo());

        controller.resume();
        controller.pause();
        assertEquals(2, hits().size());
        assertEquals("page_home", hits().get(1).get(UTHitBuilder.FIELD_PAGE));
        assertEquals("hot", hits().get(1).get("tab"));
    }

    @Test
    public void aJumpingClickGivesTheNextPageItsSpmUrl() {
        helper.pageAppear(page("b1", "page_home"), null, true);
        // The final true makes this a jumping click: its spm becomes the next page's spm-url.
        helper.statControl("page_home", "list", "item", null, true);

        Map<String, String> click = hits().get(0);
        assertEquals("2101", click.get(UTHitBuilder.FIELD_EVENT_ID));
        assertEquals("a1.b1.list.item", click.get("spm"));
        assertEquals("a1.b1.list.item", global.getNextPageProperties().get("spm-url"));

        helper.pageDisappear(true);
        // The detail page takes the spm-url from the click when it appears; its own spm-cnt then
        // becomes the next spm-url.
        helper.pageAppear(page("b2", "page_detail"), null, true);
        assertEquals("a1.b2.0.0", global.getNextPageProperties().get("spm-url"));
        helper.pageDisappear(true);

        // Hits so far: 0 is the click, 1 is the home page, 2 is the detail page.
        Map<String, String> detail = hits().get(2);
        assertEquals("page_detail", detail.get(UTHitBuilder.FIELD_PAGE));
        assertEquals("a1.b1.list.item", detail.get("spm-url"));
        assertEquals("a1.b2.0.0", detail.get("spm-cnt"));
    }

    @Test
    public void pageShowLeavesOutWhatTheIgnoreTypeSays() {
        // With no ignore type the page becomes current; there was no earlier page, so no hit is
        // sent.
        helper.pageShow(page("b1", "page_home"));
        assertEquals("page_home", global.getCurrentPageInfo().pageName);
        assertTrue(hits().isEmpty());

        // IGNORE_APPEAR still closes the previous page, sending its hit, but does not make the new
        // page current.
        helper.pageShow(page("b2", "page_two").ignorePV(PageViewIgnoreType.IGNORE_APPEAR));
        assertEquals(1, hits().size());
        assertEquals("page_home", hits().get(0).get(UTHitBuilder.FIELD_PAGE));
        assertNull(global.getCurrentPageInfo());

        // IGNORE_ALL neither closes nor opens a page.
        helper.pageShow(page("b3", "page_three").ignorePV(PageViewIgnoreType.IGNORE_ALL));
        assertNull(global.getCurrentPageInfo());

        helper.pageShow(page("b4", "page_four").ignorePV(PageViewIgnoreType.IGNORE_DISAPPEAR));
        assertEquals("page_four", global.getCurrentPageInfo().pageName);
        // The count stays at 1: no current page existed for IGNORE_DISAPPEAR to skip.
        assertEquals(1, hits().size());
    }

    @Test
    public void callerPropertiesWinOverNextPageOnesWhichWinOverThePageInfosOwn() {
        // Order of precedence: caller map, then next-page properties, then the page info's own
        // properties.
        helper.addNextPageProperties(map("src", "next", "from", "next"));
        UtStatPageInfo home = page("b1", "page_home").addProperty("src", "info").addProperty("from", "info")
                .addProperty("only_info", "1");
        helper.pageAppear(home, map("from", "caller"), true);
        helper.pageDisappear(true);

        Map<String, String> hit = hits().get(0);
        assertEquals("caller", hit.get("from"));
        assertEquals("next", hit.get("src"));
        assertEquals("1", hit.get("only_info"));
        // Next-page properties are used up by the appear.
        assertFalse(global.getNextPageProperties().containsKey("src"));
    }

    @Test
    public void updatePagePropertiesMergesSanitizedValuesIntoThePage() {
        helper.pageAppear(page("b1", "page_home"), map("tab", "hot"), true);
        // Values are sanitized: "=" and "," become "@", so "v=1,2" is stored as "v@1@2".
        helper.updatePageProperties(map("k", "v=1,2"));
        // A second update adds to the properties and does not replace the first.
        helper.updatePageProperties(map("k2", "x"));

        Activity activity = controller.get();
        // The tracker's properties for the activity hold the appear map, spm-cnt and both updates.
        Map<String, String> onTracker = tracker.getPageProperties(activity);
        assertEquals("v@1@2", onTracker.get("k"));
        assertEquals("x", onTracker.get("k2"));
        assertEquals("hot", onTracker.get("tab"));
        assertEquals("a1.b1.0.0", onTracker.get("spm-cnt"));
        assertEquals("v@1@2", global.getCurrentPageProperties().get("k"));
    }

    @Test
    public void aTaggedClickIsReportedByItsRuleWithTheCallersParamsOnTop() {
        // statClickWithTag looks its rule up through the provider's finder.
        UTTrackerManager.setUtDataProvider(new UTDataProvider() {
            @Override public boolean needRegisterActivityLifecycle() { return true; }
            @Override public UTRuleFinder getUTRuleFinder() { return FINDER; }
        });
        HashMap<String, Object> params = new HashMap<>();
        params.put("kind", "caller");
        params.put("empty", "");
        params.put("none", null);
        // The caller's "kind" overrides the rule's "kind"; the rule's "fixed" is kept; empty and
        // null values are dropped.
        UTTrackerManager.statClickWithTag(ViewConfig.create().setTag("feed_card").addSpmCArgs("3").addSpmDArgs("7"), params);

        Map<String, String> hit = hits().get(0);
        assertEquals("page_feed", hit.get(UTHitBuilder.FIELD_PAGE));
        assertEquals("a1.b9.card_3.7", hit.get("spm"));
        assertEquals("caller", hit.get("kind"));
        assertEquals("1", hit.get("fixed"));
        assertFalse(hit.containsKey("empty"));
        assertFalse(hit.containsKey("none"));

        View view = new View(controller.get());
        // A tag with no rule sends an internal error hit naming the tag.
        UTTrackerManager.setPageViewTagParam(view, "no_such_tag", null, PageViewIgnoreType.IGNORE_NONE);
        DataProcess.processPageViewParams(view);
        Map<String, String> error = hits().get(1);
        assertEquals("ut_interal_error", error.get(UTHitBuilder.FIELD_ARG1));
        assertEquals("can_find_tag", error.get("type"));
        assertEquals("no_such_tag", error.get("tag"));
    }
}
