/*
 * Two tests drive the player registry from different ends. One goes through the platform video
 * view: it sets a URI, lets the shadow player prepare, then plays, mutes, pauses and releases
 * through the holder. The other attaches bare clients to one DOM id after queuing an option for
 * that id. Both read the registry's static holder map and static shadow state, so tearDown resets
 * the shadow player's media table and the Settings context after each test.
 */
package com.uc.apollo.media.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.util.SparseArray;

import com.uc.apollo.Settings;
import com.uc.apollo.media.base.OutputBufferInfo;
import com.uc.platform.elite.player.VideoView;
import com.uc.platform.elite.player.impl.PlayerVideoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;

/** A video the app plays runs through Apollo's player core: the registry keeps one holder per video element, whose
 *  backend the factory made (the system player, as this host has no native core); clients share it and the last
 *  one to leave ends it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaPlayerHolderTest {
    /**
     * This string is both the key registered with ShadowMediaPlayer and the text holderOf compares
     * each holder's URI against, so the two must match exactly.
     */
    static final String URL = "http://127.0.0.1/video/holder.mp4";

    @After
    public void tearDown() {
        // ShadowMediaPlayer keeps registered media info statically; without this reset, one test's
        // 10-second entry would be seen by the next.
        ShadowMediaPlayer.resetStaticState();
        // Undoes the context the second test sets, so later tests start without one.
        Settings.setContext(null);
    }

    /**
     * Scans the registry linearly and matches on the URI's string form; returns null when no
     * holder matches, which is how the release check sees that the holder is gone.
     */
    static MediaPlayerHolder holderOf(String url) {
        SparseArray<MediaPlayerHolder> holders = MediaPlayerRegistry.getHolders();
        for (int i = 0; i < holders.size(); i++) {
            // String.valueOf turns a holder with no URI into "null", so such holders never match a
            // real URL.
            if (url.equals(String.valueOf(holders.valueAt(i).getUri()))) {
                return holders.valueAt(i);
            }
        }
        return null;
    }

    @Test
    public void theElitePlayerViewPlaysThroughTheHolderAndTheSystemBackend() {
        // The shadow reports a 10000 ms duration, which the holder must pass through unchanged,
        // and it waits 100 ms before the player counts as prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(10_000, 100));
        // The listener is a proxy whose every method returns null, so the view gets a listener and
        // the test ignores its callbacks.
        VideoView.VideoViewListener listener = (VideoView.VideoViewListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{VideoView.VideoViewListener.class}, (p, m, a) -> null);
        PlayerVideoView view = new PlayerVideoView(RuntimeEnvironment.getApplication(), listener);
        view.setVideoURI(URL, Collections.emptyMap());
        // Idling 200 ms covers the shadow's 100 ms preparation delay, so prepare and the start
        // that follows both run before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        MediaPlayerHolder holder = holderOf(URL);
        assertTrue(holder.mPlayer instanceof SystemMediaPlayer);
        assertEquals(MediaPlayerState.STARTED, holder.getState());
        assertTrue(view.isPlaying());
        assertEquals(10_000, holder.getDuration());
        // One view means exactly one client on its holder.
        assertEquals(1, holder.mClients.size());

        view.setMute(true);
        assertTrue(holder.mPlayer.isMuted());
        view.pause();
        assertEquals(MediaPlayerState.PAUSED, holder.getState());

        view.release();
        // Releasing the only client removes the holder from the registry.
        assertNull(holderOf(URL));
    }

    @Test
    public void clientsOfOneElementShareItsPlayer_optionsSetBeforeItAreKept() {
        Settings.setContext(RuntimeEnvironment.getApplication());
        // A fresh DOM id has no holder yet, so the option below cannot be applied directly.
        int domID = OutputBufferInfo.nextDomID();
        Uri uri = Uri.parse(URL);
        // False means no holder took the option: it is queued for the id, and the mute check after
        // the first attach shows that it was applied then.
        assertFalse(MediaPlayerRegistry.setOptionOrQueue(domID, "rw.instance.mute", "true"));

        MediaPlayerClient first = new MediaPlayerClient(domID);
        MediaPlayerHolder holder = first.attach(uri, false);
        assertTrue(holder.mPlayer.isMuted());
        MediaPlayerClient second = new MediaPlayerClient(domID);
        // A second client on the same id, even with a null URI, gets the existing holder and its
        // backend instead of a new one.
        assertSame(holder, second.attach(null, false));
        assertEquals(2, holder.mClients.size());
        MediaPlayerBackend backend = holder.mPlayer;

        // With one client left, the holder stays registered and keeps the same backend.
        first.detach();
        assertSame(holder, MediaPlayerRegistry.getHolder(domID));
        assertSame(backend, holder.mPlayer);
        // The last detach removes the holder from the registry and clears its backend.
        second.detach();
        assertNull(MediaPlayerRegistry.getHolder(domID));
        assertNull(holder.mPlayer);
    }
}
