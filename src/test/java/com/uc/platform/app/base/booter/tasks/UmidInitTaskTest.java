/*
 * Runs the umid boot task under Robolectric and checks its whole result. The task returns before
 * the token is stored, so the test polls the preferences until the raw token appears. It then
 * drains the main looper so that main-thread work has run. Finally it checks four things: both
 * stored forms of the token against what SecurityGuardManager returns, that exactly one finished
 * event carried a true result, and the last UT hit.
 */
package com.uc.platform.app.base.booter.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.uapp.chihuo.host.TestHost;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.events.EventDispatcher;
import com.uc.platform.framework.events.EventListener;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.platform.framework.util.UrlUtil;
import com.ut.mini.UTHitBuilders.UTHitBuilder;
import com.ut.mini.UTTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The umid boot task: it gets the device token from SecurityGuard, stores it (URL-encoded and raw),
 *  tells the app that the token is there and reports the result to UT. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UmidInitTaskTest {

    /**
     * Name of the preferences file that holds both token keys; DeviceIdentifierTest reads its OAID
     * key from a file of the same name.
     */
    private static final String PREFS = "3F456909739EFF70DE8B2D238C110F88";

    @Test
    public void tokenIsObtainedStoredAndAnnounced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The fields are set directly so that task code reading AppContext sees this test's
        // Application and not one left from an earlier test.
        AppContext.getInstance().mContext = app;
        AppContext.getInstance().mApplication = app;
        // The returned tracker keeps every hit it sends, so the result hit can be read back at the
        // end.
        UTTracker tracker = TestHost.startUt(app);
        List<Bundle> finished = new ArrayList<>();
        // Records only the finished event's bundle; any other event the task or its libraries
        // dispatch is ignored, so the count of one below is exact.
        EventListener listener = (event, params) -> {
            if ("msg_security_guard_umid_init_finished".equals(event)) {
                finished.add(params);
            }
        };
        EventDispatcher.setListener(listener);

        new UmidInitTask("umid").run();
        // Polls the raw-token key every 20 ms for at most 5 s; if it never appears, the loop
        // simply ends and the assertions below fail.
        long deadline = System.currentTimeMillis() + 5000;
        while (PrefsUtil.getString(PREFS, "key_umid_origin_token", null) == null
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // The raw token can be written before the event and the UT hit are posted, so a short
        // extra wait plus an idle of the main looper lets those run first.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        // Asks the same component again; the test relies on it returning the token the task
        // already stored.
        String token = SecurityGuardManager.getInstance(app).getUMIDComp().getSecurityToken();
        assertNotNull(token);
        assertEquals(token, PrefsUtil.getString(PREFS, "key_umid_origin_token", null));
        assertEquals(UrlUtil.urlEncode(token), PrefsUtil.getString(PREFS, "key_umid_token", null));
        assertEquals(1, finished.size());
        assertTrue(finished.get(0).getBoolean("result"));
        // Only the most recent hit is checked, since starting the tracker or the task may send
        // earlier hits.
        Map<String, String> hit = tracker.getSentHits().get(tracker.getSentHits().size() - 1);
        assertEquals("init_umid_result", hit.get(UTHitBuilder.FIELD_ARG1));
        assertEquals("200", hit.get("result_code"));
    }
}
