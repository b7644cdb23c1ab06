package com.uc.flutter.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.uc.platform.flutter.chihuo.ChihuoPlugin;
import com.uc.platform.flutter.channel.PlatformVersionPlugin;
import com.uc.platform.flutter.ump_pre_render_plugin.FlutterPluginHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;

/** Starting the engine registers the app's plugins on it; Flutter's requests for native pages reach the opener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoostInitializerTest {

    /**
     * Each opener call is kept as "name|params|uniqueId".
     */
    private final List<String> opened = new ArrayList<>();

    /**
     * Builds a config whose opener records into opened, then runs the initializer.
     */
    private BoostInitializer start() {
        BoostConfig.Builder builder = new BoostConfig.Builder();
        builder.mApplication = RuntimeEnvironment.getApplication();
        builder.containerOpener = (name, params, uniqueId) -> opened.add(name + "|" + params + "|" + uniqueId);
        BoostInitializer initializer = new BoostInitializer(builder.build());
        initializer.run();
        return initializer;
    }

    @Test
    public void runRegistersThePluginsOnTheEngine() {
        FlutterEngine engine = start().getEngine();

        assertTrue(engine.getPlugins().has(ChihuoPlugin.class));
        assertTrue(engine.getPlugins().has(PlatformVersionPlugin.class));
        assertTrue(engine.getPlugins().has(com.quaretor.baseframework.UmpBaseframeworkPlugin.class));
        assertTrue(engine.getPlugins().has(com.uc.chihuo.MessagePlugin.class));
        assertTrue(engine.getPlugins().has(com.uc.flutter.router2.RouterPlugin.class));
        assertSame(engine, com.idlefish.flutterboost.a_2.Dr().Dt());
        assertSame(RuntimeEnvironment.getApplication(), FlutterPluginHost.PreRenderManager.getInstance().context);
    }

    @Test
    public void aStartFromABackgroundThreadRunsTheEngineOnTheMainThread() throws Exception {
        // the boot's sign-in task starts boost from a background thread; the uploader plugin binds to the main looper
        BoostInitializer[] started = new BoostInitializer[1];
        // Runs start() off the main thread, as the sign-in task does.
        Thread thread = new Thread(() -> started[0] = start());
        thread.start();
        thread.join();
        // Lets the work posted to the main looper run before the engine is checked.
        shadowOf(Looper.getMainLooper()).idle();

        FlutterEngine engine = started[0].getEngine();
        assertSame(engine, com.idlefish.flutterboost.a_2.Dr().Dt());
        // A null value means the call reached the uploader plugin. Answer also sets null on an
        // error, and NO_ANSWER would mean no reply came back.
        assertEquals(null, DartSide.invoke(engine, "ump.flutter.io/mus_uploader", "cancelTask",
                java.util.Collections.singletonMap("taskId", "none")).value);
    }

    @Test
    public void registrarPluginsAnswerOnTheirChannels() {
        FlutterEngine engine = start().getEngine();
        // A static value the plugin hands to Dart.
        com.taobao.highavailable.HighAvailablePlugin.startTime = 1234L;

        assertEquals("1234", DartSide.invoke(engine, "high_available", "getStartTime", null).value);
        // handed out once, then reset
        assertEquals("-1", DartSide.invoke(engine, "high_available", "getStartTime", null).value);
        // An unknown method answers notImplemented.
        assertSame(DartSide.NOT_IMPLEMENTED, DartSide.invoke(engine, "high_available", "nope", null).value);
    }

    @Test
    public void flutterAsksForANativePageThroughTheOpener() {
        FlutterEngine engine = start().getEngine();
        Map<String, Object> args = new HashMap<>();
        args.put("pageName", "/native/fragment/HomeTab");
        args.put("uniqueId", "42");
        // The arguments go in as a HashMap, so params prints as "{a=1}" below.
        args.put("arguments", new HashMap<>(java.util.Collections.singletonMap("a", 1)));

        DartSide.invoke(engine, "flutter_boost", "pushNativeRoute", args);

        assertEquals(1, opened.size());
        assertEquals("/native/fragment/HomeTab|{a=1}|42", opened.get(0));
    }

    @Test
    public void systemProxyIsAnsweredAsHostAndPort() {
        FlutterEngine engine = start().getEngine();
        // Saved so the finally block can restore the JVM-wide proxy settings.
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        try {
            System.setProperty("http.proxyHost", "proxy.local");
            // With no port set, the port is answered as -1.
            System.clearProperty("http.proxyPort");
            assertEquals(java.util.Arrays.asList("proxy.local", -1),
                    DartSide.invoke(engine, "mobile_system_proxy", "getProxy", null).value);
            System.clearProperty("http.proxyHost");
            // With no host, the whole answer is null.
            assertEquals(null, DartSide.invoke(engine, "mobile_system_proxy", "getProxy", null).value);
        } finally {
            if (host != null) System.setProperty("http.proxyHost", host); else System.clearProperty("http.proxyHost");
            if (port != null) System.setProperty("http.proxyPort", port);
        }
    }
}
