/*
 * Tests PlayerVideoView on top of Robolectric's ShadowMediaPlayer, recording every listener
 * callback as a string in events. media registers a clip for the fixed URL with its length and a
 * 100 ms prepare delay. idle moves the main looper clock, so preparing, ticking, seeking, errors
 * and completion all happen only while the test idles. The checks cover the order of states, ticks
 * only while playing, seek reporting, the message chosen for each error code, release and
 * completion.
 */
package com.uc.platform.elite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.uc.platform.elite.player.VideoView;
import com.uc.platform.elite.player.impl.PlayerVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The elite player view plays a URL through the Apollo player and reports its states to its listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerVideoViewTest {
    /**
     * Never fetched: the shadow player serves whatever media info or exception is registered for
     * this data source.
     */
    static final String URL = "http://127.0.0.1/video/clip.mp4";

    /**
     * Each test asserts on the order of these strings, and some tests clear the list part way
     * through.
     */
    final List<String> events = new ArrayList<>();
    Context context;

    /**
     * Each callback adds a string with its arguments, so "prepared:640x360" shows both the
     * callback and the size it got.
     */
    final VideoView.VideoViewListener listener = new VideoView.VideoViewListener() {
        @Override public void onPlay() { events.add("play"); }
        @Override public void onPause() { events.add("pause"); }
        @Override public void onRelease() { events.add("release"); }
        @Override public void onErrorMessage(int what, int extra, String msg) { events.add("error:" + extra + ":" + msg); }
        @Override public void onCompletion() { events.add("completion"); }
        @Override public void onPrepared(int width, int height) { events.add("prepared:" + width + "x" + height); }
        @Override public void onFirstFrame() { events.add("firstFrame"); }
        @Override public void onSeekComplete() { events.add("seekComplete"); }
        @Override public void onProgressTick() { events.add("tick"); }
        @Override public void onBufferStart() { events.add("bufferStart"); }
        @Override public void onBufferEnd() { events.add("bufferEnd"); }
        @Override public void onSeek(int seekMs) { events.add("seek:" + seekMs); }
        @Override public void onSeekable(boolean seekable) { events.add("seekable:" + seekable); }
        @Override public void onProgressChanged(int percent) { events.add("buffered:" + percent); }
        @Override public void onVideoInfo(int what) { events.add("info:" + what); }
        @Override public void onVideoRotation(int delta) { events.add("rotation:" + delta); }
        @Override public void onBitrateChanged(int rate) { events.add("bitrate:" + rate); }
    };

    /**
     * The second MediaInfo argument is the prepare delay: prepared is reported 100 ms after
     * preparing starts.
     */
    ShadowMediaPlayer.MediaInfo media(int durationMs) {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(durationMs, 100);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), info);
        return info;
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Clears media, exceptions and listeners registered by earlier tests.
        ShadowMediaPlayer.resetStaticState();
        // Runs for every new shadow player so that prepared reports 640 × 360.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // the shadow has no setter for the decoded video size
            ReflectionHelpers.setField(shadow, "videoWidth", 640);
            ReflectionHelpers.setField(shadow, "videoHeight", 360);
        });
    }

    @Test
    public void urlPlays_listenerSeesPreparedThenPlaying() {
        media(10_000);
        PlayerVideoView view = new PlayerVideoView(context, listener);
        view.setVideoURI(URL, Collections.emptyMap());
        // Nothing is reported before the looper runs.
        assertTrue(events.isEmpty());

        // 200 ms covers the 100 ms prepare delay, and the view starts playing on its own once
        // prepared.
        idle(200);

        assertEquals(List.of("prepared:640x360", "seekable:true", "play"), events.subList(0, 3));
        assertTrue(view.isPlaying());
        assertEquals(10_000, view.getDuration());
        assertTrue(view.canSeek());
    }

    @Test
    public void progressTicksOnlyWhilePlaying_andPauseStopsThem() {
        media(10_000);
        PlayerVideoView view = new PlayerVideoView(context, listener);
        view.setVideoURI(URL, Collections.emptyMap());
        idle(200);
        events.clear();

        // 2.1 s of playback is long enough for at least one progress tick.
        idle(2_100);
        assertTrue(events.contains("tick"));

        view.pause();
        assertEquals("pause", events.get(events.size() - 1));
        assertFalse(view.isPlaying());
        events.clear();
        // Three seconds with no tick after pause shows the ticks stop with playback.
        idle(3_000);
        assertFalse(events.contains("tick"));

        view.play();
        assertEquals(List.of("play"), events.subList(0, 1));
        assertTrue(view.isPlaying());
    }

    @Test
    public void seekIsReportedOnRequestThenOnCompletion() {
        media(10_000);
        PlayerVideoView view = new PlayerVideoView(context, listener);
        view.setVideoURI(URL, Collections.emptyMap());
        idle(200);
        events.clear();

        // The seek is reported when it is called; the completion comes later from the player.
        view.seekTo(4_000);
        assertEquals(List.of("seek:4000"), events);
        idle(10);
        assertTrue(events.contains("seekComplete"));
        assertTrue(view.getCurrentPosition() >= 4_000);
    }

    @Test
    public void networkErrorsMapToTheNetworkMessage() {
        ShadowMediaPlayer.MediaInfo info = media(10_000);
        // Schedules an error 1 s into the clip with extra code -5003; the view picks its message
        // from that extra code.
        info.scheduleErrorAtOffset(1_000, 1, -5003);
        PlayerVideoView view = new PlayerVideoView(context, listener);
        view.setVideoURI(URL, Collections.emptyMap());
        idle(200);
        // The first idle prepares and starts the clip; another 1.5 s passes the 1 s offset of the
        // error.
        idle(1_500);

        assertTrue(events.toString(), events.contains("error:-5003:网络不可用，请检查网络设置"));
    }

    @Test
    public void errorCodesPickTheirMessages() {
        ShadowMediaPlayer.MediaInfo info = media(10_000);
        // The error comes at 500 ms, inside the single 1 s idle, and extra code -1004 has its own
        // message.
        info.scheduleErrorAtOffset(500, 1, -1004);
        PlayerVideoView view = new PlayerVideoView(context, listener);
        view.setVideoURI(URL, Collections.emptyMap());
        idle(1_000);

        assertTrue(events.toString(), events.contains("error:-1004:网络未连接，请检查网络设置"));
    }

    @Test
    public void unknownSourceFailsWithUnknownError() {
        // no media registered for the URL: the player cannot open it
        ShadowMediaPlayer.addException(DataSource.toDataSource(URL), new java.io.IOException("no such video"));
        PlayerVideoView view = new PlayerVideoView(context, listener);
        view.setVideoURI(URL, Collections.emptyMap());
        idle(200);

        // When opening fails, extra is 0, the unknown-error message is used, and nothing else is
        // reported before it.
        assertEquals(List.of("error:0:遇到未知错误"), events);
        assertFalse(view.isPlaying());
    }

    @Test
    public void releaseReportsAndStopsTicking() {
        media(10_000);
        PlayerVideoView view = new PlayerVideoView(context, listener);
        view.setVideoURI(URL, Collections.emptyMap());
        idle(200);
        // release reports at once, and the three idle seconds after it must add no tick or any
        // other event.
        view.release();
        assertEquals("release", events.get(events.size() - 1));
        events.clear();
        idle(3_000);
        assertTrue(events.isEmpty());
    }

    @Test
    public void completionIsReported() {
        // A 1 s clip: 200 ms to prepare and start plus 1.5 s more runs past its end, so completion
        // must have fired.
        media(1_000);
        PlayerVideoView view = new PlayerVideoView(context, listener);
        view.setVideoURI(URL, Collections.emptyMap());
        idle(200);
        idle(1_500);
        assertTrue(events.toString(), events.contains("completion"));
        assertFalse(view.isPlaying());
    }
}
