/*
 * Drives the ut.toUT2 JS API from a page to the UT tracker. setUp gives the shared JsSdkManager
 * its authenticator and executor, registers a new JsUtStatHandler for that name and opens a page
 * whose calls reach it. Each test sends a JSON argument string, then checks the answer the page
 * gets back and the hits the tracker from TestHost recorded. The answer joins the callback id, a
 * status and a result JSON with bars.
 */
package com.uc.platform.app.feature.utstat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.uapp.chihuo.host.TestHost;
import com.uc.base.jssdk.JsSdkManager;
import com.uc.nezha.feature.jsapi.JsApiAuthenticator;
import com.uc.nezha.feature.jsapi.JsApiExecutor;
import com.uc.platform.framework.base.app.AppContext;
import com.ut.mini.UTHitBuilders.UTHitBuilder;
import com.ut.mini.UTTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/** ut.toUT2 from a page: the JS bridge hands it to JsUtStatHandler (registered as
 *  RegisterJSAPIHandlerTask does), which reports it to UT as a custom event or a page view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsUtStatHandlerTest {

    /**
     * A new page is made in every setUp, so no page state carries from one test to the next.
     */
    private TestHost.JsPage page;
    private UTTracker tracker;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The AppContext singleton outlives a single test, so both of its fields are pointed at
        // this test's application each time.
        AppContext.getInstance().mContext = app;
        AppContext.getInstance().mApplication = app;
        // The tests read sent hits from the tracker returned here.
        tracker = TestHost.startUt(app);

        // The authenticator and executor are set before the handler is registered, so the handler
        // is reached through them.
        JsSdkManager.getInstance().setApiAuth(JsApiAuthenticator.getInstance());
        JsSdkManager.getInstance().setJsApiExecute(JsApiExecutor.getInstance());
        // what RegisterJSAPIHandlerTask registers for "ut.toUT2"
        JsSdkManager.getInstance().registeJsSdkHandler(new String[]{"ut.toUT2"}, JsUtStatHandler::new);
        page = new TestHost.JsPage("https://pages.example/activity.html");
    }

    /**
     * Every call uses the callback id ut1, which is why each expected answer starts with ut1|.
     */
    private String call(String args) throws Exception {
        return page.call("ut.toUT2", args, "ut1");
    }

    @Test
    public void customEventFromThePageReachesUt() throws Exception {
        // funcId 2101 becomes the event id, logkey the arg1 field and url the page. A success is
        // status 0 with result 0.
        String answer = call("{\"funcId\":\"2101\",\"logkey\":\"banner_click\",\"url\":\"page_activity\","
                + "\"spm\":\"a1.b2.c3.d4\",\"functype\":\"page\",\"empty\":\"\"}");

        assertEquals("ut1|0|{\"result\":\"0\"}", answer);
        List<Map<String, String>> hits = tracker.getSentHits();
        assertEquals(1, hits.size());
        Map<String, String> hit = hits.get(0);
        assertEquals("page_activity", hit.get(UTHitBuilder.FIELD_PAGE));
        assertEquals("2101", hit.get(UTHitBuilder.FIELD_EVENT_ID));
        assertEquals("banner_click", hit.get(UTHitBuilder.FIELD_ARG1));
        assertEquals("a1.b2.c3.d4", hit.get("spm"));
        // the request fields go along as properties, except functype and empty values
        assertEquals("2101", hit.get("funcId"));
        assertFalse(hit.containsKey("functype"));
        assertFalse(hit.containsKey("empty"));
    }

    @Test
    public void pageViewFromThePageAppearsTheNamedPage() throws Exception {
        String answer = call("{\"funcId\":\"2001\",\"url\":\"page_feed\",\"spm-cnt\":\"a21.b33.0.0\",\"_skippage\":\"0\"}");

        assertEquals("ut1|0|{\"result\":\"0\"}", answer);
        // A page view is checked through the current page name that SpmHelper keeps, not through
        // the sent hits.
        assertEquals("page_feed", com.uc.base.usertrack.SpmHelper.getCurrentPageName());
    }

    @Test
    public void missingFuncIdOrLogKeyIsAnErrorAndNothingIsSent() throws Exception {
        // With no funcId, or with funcId but no logkey, the answer has status 4 and result 1, and
        // no hit is recorded.
        assertEquals("ut1|4|{\"result\":\"1\"}", call("{\"logkey\":\"banner_click\"}"));
        assertEquals("ut1|4|{\"result\":\"1\"}", call("{\"funcId\":\"2101\",\"url\":\"page_activity\"}"));
        assertTrue(tracker.getSentHits().isEmpty());
    }

    @Test
    public void nonNumericFuncIdIsSentAsEventZero() throws Exception {
        assertEquals("ut1|0|{\"result\":\"0\"}", call("{\"funcId\":\"abc\",\"logkey\":\"k\",\"url\":\"p\"}"));
        // funcId abc is not a number, so it is sent as event 0 and the call still succeeds.
        assertEquals("0", tracker.getSentHits().get(0).get(UTHitBuilder.FIELD_EVENT_ID));
    }
}
