/*
 * setUp points the Vps resolver at the local test server and clears the shared delegate, so any
 * delegate seen after the task runs was set by the task. One test checks the static Apollo
 * settings and player config that the task fills. The other publishes a video record to the local
 * server and resolves it through the delegate, running the main looper until the callback answers.
 */
package com.uc.platform.app.base.booter.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.uapp.chihuo.server.LocalServer;
import com.uapp.chihuo.server.VpsApi;
import com.uc.apollo.Settings;
import com.uc.platform.elite.config.PlayerConfigHolder;
import com.uc.platform.elite.util.ViewUtils;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.vps.VpsConfig;
import com.uc.platform.vps.VpsResolution;
import com.uc.platform.vps.VpsResult;
import com.uc.platform.vps.resolver.VpsResolver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The elite boot task sets up the Apollo player and the Vps delegate, which resolves videos through the app's network stack. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EliteInitTaskTest {
    /**
     * This must match in both places it is used: the publish body keys the video by this page URL
     * and the resolve call looks it up by the same string.
     */
    static final String PAGE = "https://video.example/v/elite-init";

    @Before
    public void setUp() {
        AppContext.getInstance().registerActivityLifecycleCallback(RuntimeEnvironment.getApplication());
        VpsApi.install();
        VpsConfig.serverUrl = LocalServer.get().baseUrl();
        // Cleared so that the assertNotNull after run shows the task itself installed a delegate.
        VpsConfig.delegate = null;
    }

    @After
    public void tearDown() {
        // VpsConfig is static, so a delegate left by this test would otherwise carry into later
        // tests.
        VpsConfig.delegate = null;
    }

    @Test
    public void setsUpApolloAndThePlayerConfig() {
        new EliteInitTask("elite").run();

        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, Settings.getContext());
        assertNotNull(Settings.getProvider());
        // hardware decoding is asked for, full screen is off, other switches follow CMS ("1" only)
        assertTrue(Settings.getProvider().getBoolValue("UseHWAccelerated"));
        assertFalse(Settings.getProvider().getBoolValue("EnableFullscreen"));
        // Switches that were never set read as false and unset numbers read as 0, per the comment
        // above; these names stand for any such key.
        assertFalse(Settings.getProvider().getBoolValue("SomeUnsetSwitch"));
        assertEquals(0, Settings.getProvider().getIntValue("SomeUnsetNumber"));
        assertSame(app, ViewUtils.appContext);
        assertNotNull(PlayerConfigHolder.SingletonHolder.getInstance().imageLoader);
        assertNotNull(PlayerConfigHolder.SingletonHolder.getInstance().listener);
    }

    @Test
    public void vpsDelegateDescribesTheAppAndResolvesAPublishedVideo() throws Exception {
        new EliteInitTask("elite").run();
        assertNotNull(VpsConfig.delegate);
        assertEquals("android", VpsConfig.delegate.getAppInfo().platform);

        // Stores a record for PAGE on the local server with one stream at resolution "high"; a 200
        // response means the later resolve can find it.
        HttpURLConnection c = (HttpURLConnection) new URL(LocalServer.get().baseUrl() + "/vps/publish").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"pageUrl\":\"" + PAGE + "\",\"title\":\"Dumplings\",\"streams\":["
                    + "{\"resolution\":\"high\",\"url\":\"https://cdn.example/elite_720.mp4\"}]}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());

        // Single-element arrays let the lambda store results while staying effectively final; a
        // null in success means the callback has not run yet.
        final Boolean[] success = new Boolean[1];
        final VpsResult[] result = new VpsResult[1];
        VpsResolver.getInstance().resolve(PAGE, null, VpsResolution.HIGH, (ok, r) -> {
            success[0] = ok;
            result[0] = r;
        });
        // The wait is capped at 10 seconds; idle runs any callback the resolver posted to the main
        // looper.
        long deadline = System.currentTimeMillis() + 10_000;
        while (success[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Comparing with Boolean.TRUE means a timeout, which leaves null, fails as a value
        // mismatch instead of an unboxing error.
        assertEquals(Boolean.TRUE, success[0]);
        assertEquals("Dumplings", result[0].title);
        // HIGH resolves to the stream that was published with resolution "high".
        assertEquals("https://cdn.example/elite_720.mp4", result[0].getStream(VpsResolution.HIGH).url);
    }
}
