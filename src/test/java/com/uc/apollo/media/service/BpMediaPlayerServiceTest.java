/*
 * Robolectric binds MediaPlayerService's component name to an in-process Service that records
 * everything the app side sends it. ApolloInitializer first sets things up with a config whose
 * user type is 3. BpMediaPlayerService.init then binds, and once the service holds a listener the
 * test checks the options and calls it received, asks the listener for a property and round-trips
 * a global option. Last, it sends an info map back through the listener. Statistic outputters are
 * static, so the test registers one collector, and tearDown removes it along with the binding and
 * the static settings and view fields.
 */
package com.uc.apollo.media.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.uapp.chihuo.host.TestHost;
import com.uc.apollo.Settings;
import com.uc.apollo.media.base.Statistic;
import com.uc.platform.elite.ApolloInitializer;
import com.uc.platform.elite.DefaultApolloConfig;
import com.uc.platform.elite.config.ImageLoader;
import com.uc.platform.elite.config.StringListener;
import com.uc.platform.elite.util.ViewUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The app side of Apollo's player service: it binds the service the app named at init, hands it the app's global
 *  options and its listener, answers the service's questions from the app's settings provider and routes the
 *  service's reports (here a statistics report for no player) on the main looper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BpMediaPlayerServiceTest {
    /**
     * Every map that reaches the outputter lands here in delivery order; the report type is
     * dropped.
     */
    final List<Map<String, String>> reports = new ArrayList<>();
    /**
     * Kept as a field so tearDown can remove this same instance from Statistic.
     */
    final Statistic.Outputter outputter = (type, values) -> reports.add(values);

    /** The service process as the app reaches it through its binder. */
    static final class Service extends MediaSourceService.Stub {
        /**
         * Global options live in this map, so a value set from the app side can be read back
         * through getGlobalOption.
         */
        final Map<String, String> options = new HashMap<>();
        final List<String> calls = new ArrayList<>();
        /**
         * Set by registerListener; the test polls it to know registration happened, then uses it
         * to play the service talking back to the app.
         */
        MediaPlayerServiceListener listener;

        @Override public void setGlobalOption(String key, String value) { options.put(key, value); }
        @Override public String getGlobalOption(String key) { return options.get(key); }
        @Override public void setApolloSoPath(String path) { calls.add("soPath " + path); }
        @Override public void sendParams(int what, int a1, int a2, int a3, boolean toStat, String url) { calls.add("params " + what); }
        @Override public void notifyRemoteKB() { calls.add("KB"); }
        @Override public void notifyRemoteKC() { calls.add("KC"); }
        @Override public void onActivityPause() { calls.add("pause"); }
        @Override public void onActivityResume() { calls.add("resume"); }
        @Override public void setFlag(boolean supported) { calls.add("flag " + supported); }
        @Override public void setUserType(int userType) { calls.add("userType " + userType); }
        @Override public void registerListener(MediaPlayerServiceListener l) { listener = l; }
    }

    @After
    public void tearDown() {
        Statistic.removeOutputter(outputter);
        // Undoes init so the binding does not carry over into another test.
        BpMediaPlayerService.uninit();
        Settings.setProvider(null);
        Settings.setContext(null);
        // These static fields are filled during initialisation and are cleared by hand here.
        ViewUtils.appContext = null;
        ViewUtils.displayMetrics = null;
    }

    @Test
    public void theServiceGetsTheAppsSetupAndItsReportsReachTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApolloInitializer.initApollo(app, new DefaultApolloConfig(app) {
            @Override public ImageLoader getImageLoader() { return null; }
            @Override public StringListener getListener() { return null; }
            // Only user_type has a value, 3, and every other int key answers 0, so both "userType
            // 3" and the listener's answer trace back to this.
            @Override public int getIntValue(String key) { return "user_type".equals(key) ? 3 : 0; }
        });
        Service service = new Service();
        // Binding to this component hands back the Service object above, so no separate service
        // process runs.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayerService.class), service);
        Statistic.addOutputter(outputter);

        BpMediaPlayerService.init();
        // Binding completes asynchronously, so the test waits until the app side has registered
        // its listener before checking what the service received.
        TestHost.waitWhilePlaying(() -> service.listener != null);
        assertTrue(service.options.containsKey("rw.global.cache_dir"));
        assertTrue(service.calls.containsAll(List.of("flag true", "userType 3", "resume")));
        // The service's question is answered from the config's getIntValue, which gives 3 for
        // user_type.
        assertEquals(3, service.listener.queryIntProperty("user_type"));

        BpMediaPlayerService.setGlobalOption("rw.global.ap_hwa_enable", "1");
        // The value comes back from the bound Service's map, not from a copy on the app side.
        assertEquals("1", BpMediaPlayerService.getGlobalOption("rw.global.ap_hwa_enable"));

        HashMap<String, String> stat = new HashMap<>();
        stat.put("play_time", "12");
        // The report is handled on the main looper, so that looper must be idled before the map
        // appears in reports.
        service.listener.onInfoMap(9, 21, stat);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(stat), reports);
    }
}
