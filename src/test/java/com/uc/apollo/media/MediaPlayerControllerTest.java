/*
 * Checks that MediaPlayerController.ReflectiveMediaPlayer turns an object that shares no interface
 * with it into a controller by finding that object's methods by name. CorePlayer records each call
 * it receives as a string, so a test drives the controller and then compares that list, in call
 * order, with the expected text. PartialPlayer carries only five of those methods, and wrap is
 * expected to refuse it. The tests also check that getSibling gives back the wrapped object and
 * that bindSibling stores the controller in the player through setSibling.
 */
package com.uc.apollo.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Rect;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The controller adapts a player object of any class by its method names, through reflection. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaPlayerControllerTest {
    /** A player object as the web core hands one over: the methods by name, no interface. */
    public static class CorePlayer {
        /**
         * Every recorded call appends one entry here, in the form the assertions spell out, so the
         * list order is the order in which the controller invoked the methods.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Set only through setSibling; the bindSibling test reads it to see which object was
         * handed over.
         */
        Object sibling;
        boolean playing;
        int position;

        public void prepareAsync() { calls.add("prepare"); }
        public void start() { playing = true; calls.add("start"); }
        public void pause() { playing = false; calls.add("pause"); }
        public boolean isPlaying() { return playing; }
        public boolean isFullScreen() { return false; }
        /**
         * Keeps the position so getCurrentPosition returns what was last sought: seekTo(1500)
         * followed by getCurrentPosition gives 1500.
         */
        public void seekTo(int msec) { position = msec; calls.add("seek:" + msec); }
        public void enterFullScreen(boolean full) { calls.add("full:" + full); }
        public int getCurrentVideoFrame(Rect rect, int option) { return 0; }
        public int getDuration() { return 90000; }
        public int getCurrentPosition() { return position; }
        public int getVideoWidth() { return 640; }
        public int getVideoHeight() { return 360; }
        public void stop() { calls.add("stop"); }
        public void destroy() { calls.add("destroy"); }
        public void setVideoURI(Uri uri, Map<String, String> headers) { calls.add("uri:" + uri + ":" + headers); }
        public void setTitleAndPageURI(String title, String page) { calls.add("title:" + title + ":" + page); }
        public void enterLittleWin() { calls.add("little"); }
        /**
         * Two overloads share this name, and the test expects the controller's four-int call to
         * land here with overlay 0, so the wrapper has to tell them apart by parameter types.
         */
        public void enterLittleWin(int x, int y, int w, int h, int overlay) { calls.add("little:" + x + "," + y + "," + w + "," + h + "," + overlay); }
        /**
         * Returns true only for command 7, so the two execCommand calls in the first test see both
         * outcomes while both are still recorded.
         */
        public boolean execCommand(int cmd, int a1, int a2, Object o) { calls.add("cmd:" + cmd); return cmd == 7; }
        public void setSibling(Object s) { sibling = s; }
        public void setBGPlaying(boolean b) { calls.add("bg:" + b); }
        public void setAudioMode(boolean b) { calls.add("audio:" + b); }
    }

    /** Lacks enterLittleWin and the rest of the window calls. */
    public static class PartialPlayer {
        public void prepareAsync() {}
        public void start() {}
        public void pause() {}
        public boolean isPlaying() { return false; }
        public boolean isFullScreen() { return false; }
    }

    @Test
    public void wrapsAPlayerAndForwardsEachCallByName() {
        CorePlayer core = new CorePlayer();
        // wrap takes the player as a plain Object; a non-null result is what the later calls
        // depend on.
        MediaPlayerController controller = MediaPlayerController.ReflectiveMediaPlayer.wrap(core);
        assertNotNull(controller);
        assertSame(core, controller.getSibling());

        controller.setVideoURI(Uri.parse("http://127.0.0.1/v.mp4"), Collections.singletonMap("Referer", "p"));
        controller.prepareAsync();
        controller.start();
        assertTrue(controller.isPlaying());
        controller.seekTo(1500);
        assertEquals(1500, controller.getCurrentPosition());
        assertEquals(90000, controller.getDuration());
        assertEquals(640, controller.getVideoWidth());
        controller.pause();
        assertFalse(controller.isPlaying());
        // CorePlayer decides the answers, true for 7 and false for 8, and the controller is
        // expected to pass the boolean back unchanged.
        assertTrue(controller.execCommand(7, 0, 0, null));
        assertFalse(controller.execCommand(8, 0, 0, null));

        // The header map prints as {Referer=p}, and only recording methods appear here; isPlaying,
        // getDuration and the other getters leave no entry.
        assertEquals("[uri:http://127.0.0.1/v.mp4:{Referer=p}, prepare, start, seek:1500, pause, cmd:7, cmd:8]",
                core.calls.toString());
    }

    @Test
    public void theFourIntLittleWindowCallPassesOverlayZero() {
        CorePlayer core = new CorePlayer();
        MediaPlayerController controller = MediaPlayerController.ReflectiveMediaPlayer.wrap(core);
        // The four-int call is expected to arrive with a trailing overlay of 0, while the five-int
        // call keeps all five arguments as given.
        controller.enterLittleWin(10, 20, 300, 200);
        controller.enterLittleWin(1, 2, 3, 4, 5);
        assertEquals("[little:10,20,300,200,0, little:1,2,3,4,5]", core.calls.toString());
    }

    @Test
    public void aPlayerLackingAMethodOrNoPlayerIsNotWrapped() {
        assertNull(MediaPlayerController.ReflectiveMediaPlayer.wrap(null));
        // PartialPlayer has the play controls but lacks seekTo, enterLittleWin and the rest, so
        // wrap is expected to answer null, as it does for no player at all.
        assertNull(MediaPlayerController.ReflectiveMediaPlayer.wrap(new PartialPlayer()));
    }

    @Test
    public void bindSiblingHandsTheControllerToThePlayer() {
        CorePlayer core = new CorePlayer();
        MediaPlayerController controller = MediaPlayerController.ReflectiveMediaPlayer.wrap(core);
        // After this call the player's setSibling should have received the controller itself.
        MediaPlayerController.ReflectiveMediaPlayer.bindSibling(core, controller);
        assertSame(controller, core.sibling);
    }
}
