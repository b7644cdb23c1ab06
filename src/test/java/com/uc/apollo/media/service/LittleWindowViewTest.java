/*
 * Drives the floating video window through its handler messages and its player listener, advancing
 * time by idling the main looper. shownWindow queues initialize then show; the tests then feed
 * player info and state, lay the view out at its window size, send synthetic taps to the toolbar
 * child, and read what the window reported through the recording listener in heard. The window is
 * a process-wide singleton, so tearDown clears it and the Settings context after every test.
 */
package com.uc.apollo.media.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.uc.apollo.Settings;
import com.uc.apollo.media.impl.MediaPlayerState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The little window floats the video in its own window: it takes the video's shape once the player reports it,
 *  its toolbar's taps pause playback, and hiding it reports the window and the actions taken. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LittleWindowViewTest {
    /**
     * Each listener call in order; statistics entries include the map's toString, so a test can
     * search them for keys.
     */
    final List<String> heard = new ArrayList<>();

    final LittleWindowListener listener = new LittleWindowListener() {
        @Override public void onSurfaceChanged(int type, Surface surface) { }
        @Override public void exitLittleWin() { heard.add("exit"); }
        @Override public void start() { heard.add("start"); }
        @Override public void pause() { heard.add("pause"); }
        @Override public void seekTo(int msec) { heard.add("seek " + msec); }
        @Override public void onStatistics(int type, HashMap<String, String> data) { heard.add("stat " + type + " " + data); }
        @Override public void onMaximize() { heard.add("maximize"); }
        @Override public void onWindowEvent(int what) { heard.add("window " + what); }
    };

    @After
    public void tearDown() {
        // the window is made once per process (init ignores a later context): the next test makes its own
        ReflectionHelpers.setStaticField(LittleWindowView.class, "instance", null);
        // Cleared too, so a test that sets no context does not inherit the previous one.
        Settings.setContext(null);
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs the tasks that fall due, so messages the
        // window posts with a delay get handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point 50 ms apart, so the view sees a short tap with no
        // movement.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The little window, set up and asked to show as its player service does. */
    private LittleWindowView shownWindow() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.setContext(app);
        LittleWindowView.init(app);
        LittleWindowView window = LittleWindowView.getInstance();
        window.setListener(listener);
        // Initialize is queued before show; neither runs until the test idles the looper.
        window.handler.sendEmptyMessage(LittleWindowView.WindowHandler.MSG_INITIALIZE);
        window.handler.sendEmptyMessage(LittleWindowView.WindowHandler.MSG_SHOW);
        return window;
    }

    @Test
    public void theWindowTakesTheVideosShape_aTapPauses_hidingReports() {
        LittleWindowView window = shownWindow();
        idle(100);
        // Showing alone yields a single window event and nothing else.
        assertEquals(List.of("window 73"), heard);

        // A 640x360, 60 000 ms video, then a move from prepared to started, as the player would
        // report.
        window.playerListener.onInfo(1, 60_000, 640, 360);
        window.playerListener.onStateChanged(1, MediaPlayerState.PREPARED, MediaPlayerState.STARTED);
        idle(100);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        int shadow = LittleWindowUtil.SHADOW_WIDTH;
        // The shadow border sits on both sides of each edge, so 2*SHADOW_WIDTH is removed from
        // width and height before comparing; 640/360 is 16:9, allowed within 0.02.
        assertEquals(16f / 9, (params.width - 2f * shadow) / (params.height - 2f * shadow), 0.02f);
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        View toolbar = window.getChildAt(1);
        // Measured and laid out by hand so the toolbar has a real size; tapping at its centre
        // depends on that.
        window.measure(View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, params.width, params.height);
        // the first tap shows the controls, a later one on the play button pauses
        tap(toolbar, toolbar.getWidth() / 2f, toolbar.getHeight() / 2f);
        // 400 ms lets the first tap's delayed work run before the second tap.
        idle(400);
        tap(toolbar, toolbar.getWidth() / 2f, toolbar.getHeight() / 2f);
        assertEquals("pause", heard.get(heard.size() - 1));

        window.handler.sendEmptyMessage(LittleWindowView.WindowHandler.MSG_HIDE);
        idle(100);
        assertEquals(View.INVISIBLE, window.getVisibility());
        assertTrue(heard.toString(), heard.contains("stat 3 {action_1=1}"));
        // Counting back from the end: the last entry is the window event and the window statistics
        // entry sits two before it.
        String windowStat = heard.get(heard.size() - 3);
        assertTrue(windowStat, windowStat.startsWith("stat 2") && windowStat.contains("video_w=640")
                && windowStat.contains("duration=60000"));
        assertEquals("window 74", heard.get(heard.size() - 1));
    }

    @Test
    public void afterAResetTheToolbarsCloseCornerStillClosesTheWindow() {
        LittleWindowView window = shownWindow();
        idle(400);

        // reset is called on a shown window; a tap at (1, 1) on the toolbar must still reach the
        // exit action.
        window.reset();
        tap(window.getChildAt(1), 1, 1);
        assertEquals("exit", heard.get(heard.size() - 1));
    }
}
