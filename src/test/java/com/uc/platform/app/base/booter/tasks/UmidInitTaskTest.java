package com.uc.platform.app.base.booter.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.uc.base.usertrack.UTStatHelper;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.events.EventDispatcher;
import com.uc.platform.framework.events.EventListener2;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.platform.framework.util.UrlUtil;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders.UTHitBuilder;
import com.ut.mini.UTTracker;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The umid boot task: it gets the device token from SecurityGuard, stores it (URL-encoded and raw),
 *  tells the app that the token is there and reports the result to UT. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UmidInitTaskTest {

    private static final String PREFS = "3F456909739EFF70DE8B2D238C110F88";

    private static final IUTApplication UT_APP = new IUTApplication() {
        @Override public String getUTAppVersion() { return "app^"; }
        @Override public String getUTChannel() { return "default"; }
        @Override public IUTRequestAuthentication getUTRequestAuthInstance() { return null; }
        @Override public boolean isUTLogEnable() { return false; }
        @Override public boolean isAliyunOsSystem() { return false; }
        @Override public boolean isUTCrashHandlerDisable() { return true; }
        @Override public IUTCrashCaughtListner getUTCrashCraughtListener() { return null; }
    };

    @Test
    public void tokenIsObtainedStoredAndAnnounced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().mContext = app;
        AppContext.getInstance().mApplication = app;
        UTStatHelper.getInstance().init(app, new HashMap<String, String>(), UT_APP, null);
        UTTracker tracker = UTAnalytics.getInstance().getDefaultTracker();
        tracker.clearSentHits();
        List<Bundle> finished = new ArrayList<>();
        EventListener2 listener = (event, params) -> {
            if ("msg_security_guard_umid_init_finished".equals(event)) {
                finished.add(params);
            }
        };
        EventDispatcher.setListener(listener);

        new UmidInitTask("umid").run();
        long deadline = System.currentTimeMillis() + 5000;
        while (PrefsUtil.getString(PREFS, "key_umid_origin_token", null) == null
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        String token = SecurityGuardManager.getInstance(app).getUMIDComp().getSecurityToken();
        assertNotNull(token);
        assertEquals(token, PrefsUtil.getString(PREFS, "key_umid_origin_token", null));
        assertEquals(UrlUtil.urlEncode(token), PrefsUtil.getString(PREFS, "key_umid_token", null));
        assertEquals(1, finished.size());
        assertTrue(finished.get(0).getBoolean("result"));
        Map<String, String> hit = tracker.getSentHits().get(tracker.getSentHits().size() - 1);
        assertEquals("init_umid_result", hit.get(UTHitBuilder.FIELD_ARG1));
        assertEquals("200", hit.get("result_code"));
    }
}
