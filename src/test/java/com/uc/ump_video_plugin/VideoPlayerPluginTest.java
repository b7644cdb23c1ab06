/*
 * Drives the UMP video player plugin inside a real FlutterEngine under Robolectric, acting as the
 * Dart side. setUp registers every generated plugin, attaches the engine to a built Activity, and
 * has ShadowMediaPlayer record each platform player it creates and give it a 640×360 video size.
 * call sends a method call on CHANNEL through DartSide and returns its answer, and listen
 * subscribes to a texture's event channel and decodes every event into events. Playback time and
 * scheduled player events only move when the main looper's clock is advanced with idle(ms), so
 * each assertion depends on how long the test has idled.
 */
package com.uc.ump_video_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.uc.flutter.boost.DartSide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import io.flutter.plugins.GeneratedPluginRegistrant;

/** Dart drives the UMP video player over flutter.io/umpVideoPlayer and hears its events on the player's event channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayerPluginTest {
    static final String CHANNEL = "flutter.io/umpVideoPlayer";
    /**
     * ShadowMediaPlayer looks up the registered MediaInfo by this data source rather than loading
     * anything from it.
     */
    static final String URL = "http://127.0.0.1/video/ump.mp4";

    FlutterEngine engine;
    /**
     * Decoded event maps in arrival order; tests clear it to look only at later events.
     */
    final List<Map<String, Object>> events = new ArrayList<>();
    /**
     * Every MediaPlayer the shadow created, newest last.
     */
    final List<android.media.MediaPlayer> platformPlayers = new ArrayList<>();

    @Before
    public void setUp() {
        // Clears media infos and listeners left in the shadow's static state by earlier tests.
        ShadowMediaPlayer.resetStaticState();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            platformPlayers.add(player);
            // The shadow keeps the video size in private fields, set here by reflection; the
            // initialized event reports these values.
            ReflectionHelpers.setField(shadow, "videoWidth", 640);
            ReflectionHelpers.setField(shadow, "videoHeight", 360);
        });
        engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        GeneratedPluginRegistrant.registerWith(engine);
        engine.attachToActivity(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /**
     * Builds a map from alternating keys and values: args("textureId", 7L, "location", 6000) gives
     * {textureId=7, location=6000}. An odd count throws on the last key, since kv[i + 1] is past
     * the end, and a non-String key throws ClassCastException.
     */
    static Map<String, Object> args(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    /**
     * Advances the main looper's clock by ms and runs what falls due; this is what moves the
     * shadow player's position and scheduled events forward here.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    DartSide.Answer call(String method, Object arguments) {
        // The Answer carries either a value or an errorCode, both read by the tests.
        return DartSide.invoke(engine, CHANNEL, method, arguments);
    }

    /** Listens on the player's event channel as Dart's EventChannel.receiveBroadcastStream does. */
    @SuppressWarnings("unchecked")
    void listen(long textureId) {
        // One channel per player: texture 3 gives "flutter.io/videoPlayer/videoEvents3".
        String name = "flutter.io/videoPlayer/videoEvents" + textureId;
        // The handler is set before the listen call is sent, so no event the plugin sends in
        // response to it is missed.
        engine.getDartExecutor().getDartMessenger().setMessageHandler(name, (message, reply) -> {
            // A null message is how an event channel signals end of stream, so it adds no event.
            if (message != null) {
                // decodeEnvelope unwraps a success envelope into the event map; an error envelope
                // would throw a FlutterException here, so player errors are expected as ordinary
                // event maps.
                events.add((Map<String, Object>) StandardMethodCodec.INSTANCE.decodeEnvelope(message));
            }
        });
        // The same "listen" call with null arguments that a Dart broadcast stream sends when it
        // subscribes.
        ByteBuffer listen = StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("listen", null));
        engine.getDartExecutor().getDartMessenger().send(name, listen, reply -> { });
    }

    List<String> eventNames() {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> event : events) {
            names.add((String) event.get("event"));
        }
        return names;
    }

    @SuppressWarnings("unchecked")
    long create(int durationMs) {
        // MediaInfo takes the duration and a preparation delay, here 100 ms, so the tests'
        // idle(200) carries the player past preparation.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(durationMs, 100));
        DartSide.Answer answer = call("create", args("uri", URL));
        // The texture id is read through Number because the codec may decode it as Integer or
        // Long.
        return ((Number) ((Map<String, Object>) answer.value).get("textureId")).longValue();
    }

    @Test
    public void createAnswersATextureAndThePlayerStartsOnceInitialized() {
        long textureId = create(10_000);
        // Listening right after create is early enough because initialized is only sent once the
        // 100 ms preparation has passed on the looper.
        listen(textureId);
        idle(200);

        assertEquals("initialized", events.get(0).get("event"));
        // Compared as an Integer, so the event must carry the duration as an int-sized value; a
        // Long 10000 would not be equal.
        assertEquals(10_000, events.get(0).get("duration"));
        assertEquals(640, events.get(0).get("width"));
        assertEquals(360, events.get(0).get("height"));
        // The player starts by itself once initialized; no play call was made.
        assertTrue(eventNames().contains("onStart"));
        idle(1_000);
        Object position = call("position", args("textureId", textureId)).value;
        assertTrue(((Number) position).longValue() >= 1_000);
    }

    @Test
    public void pauseSeekAndPlayDriveThePlayer() {
        long textureId = create(10_000);
        listen(textureId);
        idle(200);
        // Cleared so only events from the pause onward are checked.
        events.clear();

        assertNull(call("pause", args("textureId", textureId)).value);
        assertEquals(List.of("onPause"), eventNames());
        long paused = ((Number) call("position", args("textureId", textureId)).value).longValue();
        idle(1_000);
        // A second of looper time passes while paused, yet the position stays where it was.
        assertEquals(paused, ((Number) call("position", args("textureId", textureId)).value).longValue());

        call("seekTo", args("textureId", textureId, "location", 6_000));
        idle(10);
        // Because the player is paused, the position stays exactly at the seek target of 6000 ms.
        assertEquals(6_000L, ((Number) call("position", args("textureId", textureId)).value).longValue());

        call("play", args("textureId", textureId));
        // Checked without idling, so onStart must be sent while play is handled.
        assertEquals("onStart", eventNames().get(eventNames().size() - 1));
    }

    @Test
    public void disposeStopsThePlayerAndReleasesTheTexture() throws InterruptedException {
        long textureId = create(10_000);
        listen(textureId);
        idle(200);
        // The newest pooled player and the newest platform player are taken to be the ones create
        // just made.
        UcVideoPlayer player = VideoPlayerPool.getInstance().players.get(VideoPlayerPool.getInstance().players.size() - 1);
        android.media.MediaPlayer platform = platformPlayers.get(platformPlayers.size() - 1);

        assertNull(call("dispose", args("textureId", textureId)).value);

        // the system player backend releases its platform player on its release thread
        for (int i = 0; i < 200 && shadowOf(platform).getState() != ShadowMediaPlayer.State.END; i++) {
            Thread.sleep(10);
        }
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(platform).getState());
        assertFalse(player.started);
        // The texture entry's private released field is read by reflection.
        assertTrue((Boolean) ReflectionHelpers.getField(player.textureEntry, "released"));
    }

    @Test
    public void playbackErrorsReachDartAndEndThePlayback() {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(10_000, 100);
        // An error with what 1 and extra -1004 is scheduled 2000 ms into playback.
        info.scheduleErrorAtOffset(2_000, 1, -1004);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), info);
        @SuppressWarnings("unchecked")
        long textureId = ((Number) ((Map<String, Object>) call("create", args("uri", URL)).value).get("textureId")).longValue();
        listen(textureId);
        // Three seconds of looper time passes the 2000 ms error offset.
        idle(3_000);

        // Apollo's player holder takes the error and resets the player: no completion follows it
        assertEquals("onError", eventNames().get(eventNames().size() - 1));
        assertFalse(eventNames().contains("completed"));
        Map<String, Object> error = events.get(events.size() - 1);
        assertEquals(1, error.get("what"));
        // The last event carries the error's what and extra unchanged.
        assertEquals(-1004, error.get("extra"));
    }

    @Test
    public void callsWithoutAKnownPlayerOrSourceAreNotPlayed() {
        // An empty uri is refused with an invalid_argument error answer.
        assertEquals("invalid_argument", call("create", args("uri", "")).errorCode);
        // An unknown texture id answers with a null value rather than an error, as does a call
        // without any texture id.
        assertNull(call("play", args("textureId", 9_999)).value);
        assertNull(call("seekTo", args("location", 10)).value);

        long textureId = create(10_000);
        // An unhandled method answers with DartSide.NOT_IMPLEMENTED, compared by identity.
        assertSame(DartSide.NOT_IMPLEMENTED, call("rewind", args("textureId", textureId)).value);
    }
}
