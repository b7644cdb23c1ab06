/*
 * Shows timed comments over a video player whose media is simulated by ShadowMediaPlayer. setUp
 * registers a 60 s clip, puts the player view in a 1080 by 600 frame, and attaches a
 * DanmakuController to the same frame. Tests queue comments, start the player and the controller,
 * and advance the main looper's clock with idle. They then draw a frame to learn which comments
 * are visible and where each one sits. The controller's time is expected to follow the player's
 * position through pause, resume and seek.
 */
package com.uc.platform.home.web.danmaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.platform.elite.player.VideoView;
import com.uc.platform.elite.player.impl.PlayerVideoView;
import com.uc.platform.framework.base.app.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Comments scroll over the player at the player's time: shown from their timestamp, gone after their duration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DanmakuControllerTest {
    /**
     * Registered with ShadowMediaPlayer in setUp, so no network is used.
     */
    static final String URL = "http://127.0.0.1/video/danmaku.mp4";

    Application app;
    PlayerVideoView player;
    FrameLayout overlay;
    DanmakuController danmaku;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        // Clears media registered by earlier tests before registering this clip.
        ShadowMediaPlayer.resetStaticState();
        // MediaInfo takes the duration and the preparation delay: a 60,000 ms clip that is
        // prepared 100 ms after loading.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60_000, 100));
        // Every callback is a no-op, because the tests read the player's position directly.
        player = new PlayerVideoView(app, new VideoView.VideoViewListener() {
            @Override public void onPlay() { }
            @Override public void onPause() { }
            @Override public void onRelease() { }
            @Override public void onErrorMessage(int what, int extra, String msg) { }
            @Override public void onCompletion() { }
            @Override public void onPrepared(int width, int height) { }
            @Override public void onFirstFrame() { }
            @Override public void onSeekComplete() { }
            @Override public void onProgressTick() { }
            @Override public void onBufferStart() { }
            @Override public void onBufferEnd() { }
            @Override public void onSeek(int seekMs) { }
            @Override public void onSeekable(boolean seekable) { }
            @Override public void onProgressChanged(int percent) { }
            @Override public void onVideoInfo(int what) { }
            @Override public void onVideoRotation(int delta) { }
            @Override public void onBitrateChanged(int rate) { }
        });
        overlay = new FrameLayout(app);
        overlay.addView(player.asView());
        danmaku = new DanmakuController(app, 8);
        // Adds the danmaku layer to the same frame that holds the player.
        danmaku.attachTo(overlay);
        // The frame is measured and laid out at 1080 by 600, so the danmaku view has a size to
        // draw in.
        overlay.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        overlay.layout(0, 0, 1080, 600);
    }

    static void idle(long ms) {
        // idleFor moves the looper's clock forward by ms and runs every task that falls due
        // meanwhile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Builds a comment of content type 0 that the controller shows from timestamp onward, in
     * milliseconds.
     */
    static DanmakuComment comment(String text, int timestamp, boolean self) {
        DanmakuComment comment = new DanmakuComment("item");
        comment.nickName = "someone";
        comment.content = new DanmakuContent(0);
        comment.content.text = text;
        comment.timestamp = timestamp;
        comment.isSelf = self;
        return comment;
    }

    /** Draws a frame of the danmaku layer and answers the texts on screen. */
    List<String> shown() {
        // Drawing onto an off-screen bitmap makes the view compute its visible set for the current
        // time.
        danmaku.danmakuView.draw(new Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)));
        List<String> texts = new ArrayList<>();
        for (BaseDanmaku item : danmaku.danmakuView.getCurrentVisibleDanmakus()) {
            texts.add(item.text.toString());
        }
        return texts;
    }

    float leftOf(String text) {
        danmaku.danmakuView.draw(new Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)));
        for (BaseDanmaku item : danmaku.danmakuView.getCurrentVisibleDanmakus()) {
            if (item.text.toString().equals(text)) {
                // The left edge at a width of 1080 and the controller's current time; a smaller
                // value means further left.
                return item.getLeft(1080, danmaku.getCurrentTime());
            }
        }
        // Fails the test when the comment is not on screen.
        throw new AssertionError(text + " not shown");
    }

    void playAndStartDanmaku() {
        // Loads the clip; idle(100) covers the 100 ms preparation delay before the controller
        // starts at the player's position.
        player.setVideoURI(URL, Collections.emptyMap());
        idle(100);
        danmaku.start(player.getCurrentPosition());
    }

    @Test
    public void commentsAppearAtTheirTimeAndScrollLeftUntilTheirDurationEnds() {
        // Queued at 1 s and at 4 s, before playback starts.
        danmaku.addDanmaku(comment("first", 1_000, false));
        danmaku.addDanmaku(comment("later", 4_000, false));
        playAndStartDanmaku();
        assertTrue(danmaku.mHasStarted);

        idle(1_500);
        // The controller's clock must stay within 100 ms of the player's position.
        assertTrue(Math.abs(player.getCurrentPosition() - danmaku.getCurrentTime()) < 100);
        assertEquals(List.of("first"), shown());
        float left = leftOf("first");
        idle(1_000);
        // One second later the same comment sits further left, so it scrolls.
        assertTrue(leftOf("first") < left);

        // About 4.5 s of playback has run by now, past the later comment's 4 s, while the first
        // comment is still on screen.
        idle(2_000);
        assertEquals(List.of("first", "later"), shown());
        // 3.8 s at scroll factor 1.5: the first comment leaves at 6.7 s
        idle(2_500);
        assertEquals(List.of("later"), shown());
    }

    @Test
    public void startBeforeTheViewIsPreparedIsAppliedOncePrepared() {
        // prepared on the next main-thread turn: the start waits for it
        DanmakuController fresh = new DanmakuController(app, 8);
        fresh.attachTo(overlay);
        // The start is held back: mHasStarted stays false until the view is ready.
        fresh.start(3_000);
        assertFalse(fresh.mHasStarted);
        long before = SystemClock.uptimeMillis();
        // Running the pending main-thread turn prepares the view and applies the held start.
        idle(0);
        assertTrue(fresh.mHasStarted);
        // it starts at 3 s and then runs with the clock (the shared test clock may move on while the looper idles)
        long time = fresh.getCurrentTime();
        // The time lies between 3,000 and 3,000 plus the clock time elapsed since before the idle.
        assertTrue(time + "", time >= 3_000 && time <= 3_000 + SystemClock.uptimeMillis() - before);
    }

    @Test
    public void pauseFreezesTheCommentsAndSeekFollowsThePlayer() {
        danmaku.addDanmaku(comment("hello", 500, false));
        playAndStartDanmaku();
        idle(1_000);
        player.pause();
        // Both are paused, so the controller's time must not move during the 2 s idle.
        danmaku.pause();
        long frozen = danmaku.getCurrentTime();
        idle(2_000);
        assertEquals(frozen, danmaku.getCurrentTime());
        // a seek while paused is dropped
        danmaku.seekTo(20_000);
        assertEquals(frozen, danmaku.getCurrentTime());

        danmaku.resume();
        // After resume the seek is honored: the time becomes exactly 20,000, and hello (at 0.5 s)
        // is long gone.
        player.play();
        player.seekTo(20_000);
        danmaku.seekTo(20_000);
        assertEquals(20_000, danmaku.getCurrentTime());
        assertTrue(shown().isEmpty());
    }

    @Test
    public void atMostFiveLinesScrollAtOnceButTheUsersOwnCommentIsAlwaysShown() {
        // Seven comments and the user's own comment, all at 1 s.
        for (int i = 0; i < 7; i++) {
            danmaku.addDanmaku(comment("c" + i, 1_000, false));
        }
        danmaku.addDanmaku(comment("mine", 1_000, true));
        playAndStartDanmaku();
        idle(1_200);

        List<String> shown = shown();
        // Only c0 to c4 are shown, in the order they were added, and the user's own comment is
        // still shown, with a prefix on its text.
        assertEquals(List.of("c0", "c1", "c2", "c3", "c4", "我: mine"), shown);
    }

    @Test
    public void hiddenOrReleasedDanmakuDrawsNothing() {
        danmaku.addDanmaku(comment("hidden", 500, false));
        playAndStartDanmaku();
        idle(1_000);
        // Once hidden, a drawn frame shows no comment, even though hidden is within its time.
        danmaku.hide();
        assertTrue(shown().isEmpty());

        danmaku.release();
        // After release the time is -1 and the frame holds only the player, so the danmaku layer
        // has been removed.
        assertEquals(-1, danmaku.getCurrentTime());
        assertTrue(overlay.indexOfChild(player.asView()) >= 0);
        assertEquals(1, overlay.getChildCount());
    }
}
