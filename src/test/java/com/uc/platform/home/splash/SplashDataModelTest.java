/*
 * Checks how SplashDataModel chooses a splash from the registered sources and stores it. One test
 * registers three image sources with the source manager, runs a refresh and reads back what the
 * refresh wrote to preferences. The other test calls the time-window check directly. The refresh
 * test points AppContext at the Robolectric application before the model touches preferences.
 */
package com.uc.platform.home.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.platform.home.splash.data.SplashData;
import com.uc.platform.home.splash.data.SplashDataModel;
import com.uc.platform.home.splash.source.SplashSource;
import com.uc.platform.home.splash.source.SplashSourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The splash data the registered sources offer: a refresh keeps the first source, by priority, whose time window
 * holds now (the splash shown at the next start); sources outside their window are passed over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashDataModelTest {

    /**
     * Builds an anonymous source whose data is fixed when it is created: an IMAGE, FULL splash
     * lasting 4, with a resource path taken from the name, so "campaign" gives
     * /splash/campaign.png; the caller supplies the priority and the window.
     */
    private static SplashSource source(String name, int priority, long start, long end) {
        SplashData data = new SplashData();
        data.sourceName = name;
        data.type = SplashType.IMAGE;
        data.style = SplashStyle.FULL;
        data.resPath = "/splash/" + name + ".png";
        data.duration = 4;
        data.startTime = start;
        data.endTime = end;
        return new SplashSource() {
            @Override
            public SplashData getSplashData() {
                return data;
            }

            @Override
            public int getPriority() {
                return priority;
            }
        };
    }

    @Test
    public void aRefreshKeepsTheFirstSourceByPriorityThatIsInItsWindow() {
        Application app = RuntimeEnvironment.getApplication();
        // Preferences are reached through AppContext, so both fields point at the test application
        // before the refresh runs.
        AppContext.getInstance().mApplication = app;
        AppContext.getInstance().mContext = app;
        long now = System.currentTimeMillis();
        SplashSourceManager manager = SplashSourceManager.InstanceHolder.getInstance();
        // The windows are set relative to now. "expired" has priority 1 but ended 10 s ago;
        // "campaign" (2) and "later" (3) both hold now, so the test expects campaign, the lower
        // number of the two valid ones.
        manager.registerSource("expired", source("expired", 1, now - 20_000, now - 10_000));
        manager.registerSource("campaign", source("campaign", 2, now - 10_000, now + 60_000));
        manager.registerSource("later", source("later", 3, now - 10_000, now + 60_000));

        new SplashDataModel().refreshSplashData();

        SharedPreferences saved = PrefsUtil.getPreferences("f16d620b8d18404b9d096f57a8461cab");
        assertEquals("campaign", saved.getString("source_name", ""));
        assertEquals("IMAGE", saved.getString("splash_type", ""));
        assertEquals("FULL", saved.getString("splash_style", ""));
        assertEquals("/splash/campaign.png", saved.getString("res_path", ""));
        assertEquals(4, saved.getInt("duration", 0));
    }

    @Test
    public void aSplashIsValidOnlyInsideItsWindow() {
        long now = System.currentTimeMillis();
        assertTrue(SplashDataModel.isSplashValid(now - 1000, now + 60_000));
        assertFalse(SplashDataModel.isSplashValid(now + 1000, now + 60_000));
        // Both ends count: a start one second in the future and an end one second in the past are
        // each rejected.
        assertFalse(SplashDataModel.isSplashValid(now - 60_000, now - 1000));
    }
}
