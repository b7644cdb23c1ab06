/*
 * Checks how events are forwarded between a Flutter engine, native controllers and the web
 * container service. setUp registers NativeListener for EVENT_USER_FOLLOW, installs a recording
 * WebPages as the IWebContainerService and boots an engine through BoostInitializer. It then acts
 * as the Dart listener on the broadcast event channel, decoding each envelope into flutterEvents.
 * Each test sends from one side, idles the main looper so posted deliveries run, and then reads
 * the other sides' recordings. The last test starts a second engine to check that events sent
 * before its listen are handed over when it listens.
 */
package com.uc.flutter.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.uapp.chihuo.host.TestHost;
import com.uc.flutter.boost.BoostConfig;
import com.uc.flutter.boost.BoostInitializer;
import com.uc.flutter.boost.DartSide;
import com.uc.base.jssdk.handler.JsSdkHandlerFactory;
import com.uc.platform.framework.controller.BaseController;
import com.uc.platform.framework.controller.ControllerCenter;
import com.uc.platform.service.module.webcontainer.IWebContainerService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

/** Broadcasts travel between Flutter, native and H5 pages through GlobalEventSyncController, as
 *  ControllerInitTask registers it: native goes to Flutter and H5, Flutter goes to native and H5,
 *  and only the listed events pass. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BroadcastTest {

    /** A native page's controller listening for an interaction event. */
    public static final class NativeListener extends BaseController {
        /**
         * Registered by class, not instance, so the test never holds the listener object. What it
         * sees goes to this shared list, which setUp clears before each test.
         */
        static final List<String> seen = new ArrayList<>();

        @Override
        public void onMessage(String event, Bundle bundle) {
            // Records the event name and the bundle's key_data; the Flutter-side test matches that
            // map's text, such as "authorId=u7".
            seen.add(event + " " + bundle.getSerializable("key_data"));
        }
    }

    /** The H5 side: the web container service that hands events to the pages' JS. */
    static final class WebPages implements IWebContainerService {
        final List<String> seen = new ArrayList<>();

        @Override public void registeJsSdkHandler(String[] event, JsSdkHandlerFactory sdkHandlerFactory) { }
        @Override public void init(Application application) { }
        @Override public void openUrl(String url) { }
        /**
         * Only dispatchEvent records anything; the other service methods do nothing.
         */
        @Override public void dispatchEvent(String eventName, JSONObject jsonObject) {
            seen.add(eventName + " " + jsonObject);
        }
    }

    /**
     * Static so registration with the ControllerCenter singleton runs once, even though setUp runs
     * before every test.
     */
    private static boolean registered;
    private final WebPages webPages = new WebPages();
    private final List<Object> flutterEvents = new ArrayList<>();
    private FlutterEngine engine;

    @Before
    public void setUp() throws Exception {
        TestHost.startControllers();
        if (!registered) {
            registered = true;
            ControllerCenter.SingletonHolder.getInstance().registerEvents(new String[]{"EVENT_USER_FOLLOW"}, NativeListener.class);
        }
        NativeListener.seen.clear();
        // Puts this test instance's recorder in as the web container service; tearDown removes it
        // again.
        TestHost.services().put(IWebContainerService.class, webPages);

        BoostConfig.Builder builder = new BoostConfig.Builder();
        builder.mApplication = RuntimeEnvironment.getApplication();
        // The opener does nothing, since these tests open no pages.
        builder.containerOpener = (name, params, uniqueId) -> { };
        BoostInitializer initializer = new BoostInitializer(builder.build());
        initializer.run();
        engine = initializer.getEngine();
        // The Dart side listens on the broadcast stream, as the Flutter pages do.
        engine.getDartExecutor().getDartMessenger().setMessageHandler("uc.flutter.io/broadcast",
                (message, reply) -> flutterEvents.add(StandardMethodCodec.INSTANCE.decodeEnvelope(message)));
        // Sent after the message handler is set, as the Dart side would, so the plugin starts
        // streaming broadcasts to that handler.
        ByteBuffer listen = StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("listen", null));
        engine.getDartExecutor().getDartMessenger().send("uc.flutter.io/broadcast", listen, reply -> { });
    }

    @After
    public void tearDown() throws Exception {
        TestHost.services().remove(IWebContainerService.class);
    }

    @Test
    public void aNativeBroadcastReachesFlutterAndH5() throws Exception {
        HashMap<String, Object> data = new HashMap<>();
        data.put("itemID", 42);
        data.put("like", true);
        // EVENT_ARTICLE_LIKE is a forwarded event. Its map arrives in Flutter as key_data and in
        // H5 as type 0, with itemID as data_id and like as data_value.
        BroadcastEvents.broadcastFromNative("EVENT_ARTICLE_LIKE", data);
        // Deliveries may be posted to the main thread; idling runs them before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, flutterEvents.size());
        Map<?, ?> event = (Map<?, ?>) flutterEvents.get(0);
        assertEquals("EVENT_ARTICLE_LIKE", event.get("key_event"));
        assertEquals(42, ((Map<?, ?>) event.get("key_data")).get("itemID"));

        assertEquals(1, webPages.seen.size());
        assertTrue(webPages.seen.get(0).startsWith("CH_EVT_onInteractDataUpdate "));
        // The recorder stores "name json", so removing the name and the space leaves the JSON
        // text.
        JSONObject json = new JSONObject(webPages.seen.get(0).substring("CH_EVT_onInteractDataUpdate ".length()));
        assertEquals(0, json.getInt("type"));
        assertEquals(42, json.getInt("data_id"));
        assertEquals(true, json.getBoolean("data_value"));
    }

    @Test
    public void aFlutterBroadcastReachesNativeListenersAndH5() throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("authorId", "u7");
        data.put("isFollow", false);
        Map<String, Object> args = new HashMap<>();
        args.put("key_event", "EVENT_USER_FOLLOW");
        args.put("key_data", data);
        // Flutter sends its broadcasts as a sendEvent call on the ".native" method channel, not on
        // the event stream that native uses to reach Flutter.
        DartSide.invoke(engine, "uc.flutter.io/broadcast.native", "sendEvent", args);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, NativeListener.seen.size());
        assertTrue(NativeListener.seen.get(0).startsWith("EVENT_USER_FOLLOW {"));
        assertTrue(NativeListener.seen.get(0).contains("authorId=u7"));
        assertEquals(1, webPages.seen.size());
        JSONObject json = new JSONObject(webPages.seen.get(0).substring("CH_EVT_onInteractDataUpdate ".length()));
        // For EVENT_USER_FOLLOW the H5 JSON carries type 1 and uses authorId as data_id.
        assertEquals(1, json.getInt("type"));
        assertEquals("u7", json.getString("data_id"));
        // Flutter does not hear its own broadcast back
        assertEquals(0, flutterEvents.size());
    }

    @Test
    public void unlistedEventsAreNotForwarded() {
        // Not a listed event, so neither Flutter nor H5 receives it.
        BroadcastEvents.broadcastFromNative("EVENT_SOMETHING_ELSE", new HashMap<>());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, flutterEvents.size());
        assertEquals(0, webPages.seen.size());
    }

    @Test
    public void eventsBeforeFlutterListensAreReplayedWhenItDoes() {
        // Cancels the first engine's stream so that engine stops listening.
        ByteBuffer cancel = StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("cancel", null));
        engine.getDartExecutor().getDartMessenger().send("uc.flutter.io/broadcast", cancel, reply -> { });
        // a fresh engine: the plugin attaches again and buffers until the Dart side listens
        BoostConfig.Builder builder = new BoostConfig.Builder();
        builder.mApplication = RuntimeEnvironment.getApplication();
        builder.containerOpener = (name, params, uniqueId) -> { };
        BoostInitializer initializer = new BoostInitializer(builder.build());
        initializer.run();
        FlutterEngine second = initializer.getEngine();

        HashMap<String, Object> data = new HashMap<>();
        data.put("shop_id", "s1");
        // Sent before the second engine's Dart side listens, so it can reach `late` only by being
        // held and replayed.
        BroadcastEvents.broadcastFromNative("EVENT_SHOP_WANNA", data);
        shadowOf(Looper.getMainLooper()).idle();

        List<Object> late = new ArrayList<>();
        // The asserts follow the listen with no idle, so the replay happens inside the listen
        // call.
        second.getDartExecutor().getDartMessenger().setMessageHandler("uc.flutter.io/broadcast",
                (message, reply) -> late.add(StandardMethodCodec.INSTANCE.decodeEnvelope(message)));
        ByteBuffer listen = StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("listen", null));
        second.getDartExecutor().getDartMessenger().send("uc.flutter.io/broadcast", listen, reply -> { });

        assertEquals(1, late.size());
        assertEquals("EVENT_SHOP_WANNA", ((Map<?, ?>) late.get(0)).get("key_event"));
    }
}
