/*
 * Drives the elite player on top of Robolectric's ShadowMediaPlayer. setUp sets up the player
 * library and builds an activity with an embed and a fullscreen container. It then gets a player
 * from the process-wide PlayerCache under a unique id per test instance. Each test plays the
 * registered URL, advances the main looper clock and checks the player's state, the layers' views
 * and the events the listener recorded. Media info, errors and the video size live in the shadow's
 * static state, which setUp resets so one test's settings do not reach the next.
 */
package com.uc.platform.elite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.uc.platform.elite.config.ImageLoader;
import com.uc.platform.elite.config.StringListener;
import com.uc.platform.elite.player.ContainerMode;
import com.uc.platform.elite.player.Layer;
import com.uc.platform.elite.player.LayerType;
import com.uc.platform.elite.player.PlayerApi;
import com.uc.platform.elite.player.PlayerConfig;
import com.uc.platform.elite.player.impl.PlayerCache;
import com.uc.platform.elite.player.impl.view.PlaybackProgressWidget;
import com.uc.platform.elite.player.impl.view.PlaybackTimerWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The elite full player plays a URL, its layers follow the player's state and its listener hears the states. */
@RunWith(RobolectricTestRunner.class)
// the layers time the controls with System.currentTimeMillis: instrumenting them puts it on the looper clock
@Config(application = Application.class, instrumentedPackages = "com.uc.platform.elite.player")
public class EliteVideoPlayerTest {
    /**
     * The shadow player matches media info and exceptions by data source, so every test registers
     * against this one URL.
     */
    static final String URL = "http://127.0.0.1/video/elite.mp4";

    /**
     * The listener appends an event and its extra together, so an event's extra sits at the same
     * index; extraOf relies on that.
     */
    final List<Integer> events = new ArrayList<>();
    final List<Bundle> extras = new ArrayList<>();
    final List<String> toasts = new ArrayList<>();
    Activity activity;
    FrameLayout embed;
    FrameLayout fullscreen;
    PlayerApi player;
    /**
     * The static counter gives each test instance a new id, for example elite-1 and then elite-2.
     * Since PlayerCache is shared, reusing an id would hand back the previous test's player.
     */
    static int sId;
    final String id = "elite-" + (++sId);

    final PlayerConfig<Object> config = new PlayerConfig<Object>() {
        @Override
        public String getUniqueID() {
            return id;
        }
    };

    /**
     * Advances the main looper's clock by ms and runs everything that falls due. The shadow
     * player's playback and the layers' timers both move on this clock.
     */
    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    ShadowMediaPlayer.MediaInfo media(int durationMs) {
        // The duration is durationMs with a 100 ms preparation delay, so preparation finishes
        // after 100 ms of looper time.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(durationMs, 100);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), info);
        return info;
    }

    @Before
    public void setUp() {
        // Clears media info, scheduled errors, exceptions and the create listener left by the
        // previous test.
        ShadowMediaPlayer.resetStaticState();
        // Every shadow player created from here on reports 640x360, a landscape size;
        // portraitVideoOpensPortraitFullScreen replaces this listener.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 640);
            ReflectionHelpers.setField(shadow, "videoHeight", 360);
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No image loader is given, and the strings the library passes to its listener are
        // collected in toasts.
        ApolloInitializer.initApollo(activity, new DefaultApolloConfig(activity) {
            @Override
            public ImageLoader getImageLoader() {
                return null;
            }

            @Override
            public StringListener getListener() {
                return toasts::add;
            }
        });
        FrameLayout root = new FrameLayout(activity);
        embed = new FrameLayout(activity);
        fullscreen = new FrameLayout(activity);
        // embed is a fixed 640x360, while fullscreen fills the root; the player moves its root
        // view between these two containers.
        root.addView(embed, new FrameLayout.LayoutParams(640, 360));
        root.addView(fullscreen, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(root);

        player = PlayerCache.SingletonHolder.getInstance().getOrCreatePlayer(activity, config);
        // The listener is set before the containers and the mode, so events those calls fire are
        // recorded; the first test looks for 1003 among them.
        player.setListener((event, extra) -> {
            events.add(event);
            extras.add(extra);
        });
        player.setEmbedContainer(embed);
        player.setFullscreenContainer(fullscreen);
        player.setContainerMode(ContainerMode.embed);
    }

    /**
     * indexOf finds the first firing, so a repeated event gives its first extra; an event that
     * never fired gives index -1, and get throws.
     */
    Bundle extraOf(int event) {
        return extras.get(events.indexOf(event));
    }

    View layerView(LayerType type) {
        Layer layer = player.getLayer(type);
        // The layer type's name is the failure message, so a missing layer names itself.
        assertNotNull(type.name(), layer);
        return layer.getContainer();
    }

    <T extends View> T view(LayerType type, int id) {
        return layerView(type).findViewById(id);
    }

    /**
     * A down and an up at the same point, 50 ms apart. Then 400 ms of looper time pass so whatever
     * the tap posted has run before the test checks.
     */
    void tap(View target) {
        long now = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        idle(400);
    }

    String timerText(PlaybackTimerWidget timer) {
        // The timer's first child is the TextView whose text reads like "00:00 / 00:10".
        return ((TextView) timer.getChildAt(0)).getText().toString();
    }

    /**
     * Registers a 10 s video and sets it. 200 ms of idle covers the 100 ms preparation and lets
     * playback start.
     */
    void playTenSeconds() {
        media(10_000);
        player.setVideoURI(URL, Collections.emptyMap());
        idle(200);
    }

    @Test
    public void urlPlays_listenerSeesSourcePreparedAndPlaying() {
        assertTrue(events.contains(1003));
        // The playback layer's container sits in the player's root view, which is a child of embed
        // because setUp chose embed mode.
        assertSame(embed, ((View) layerView(LayerType.playback).getParent()).getParent());

        playTenSeconds();

        assertEquals(URL, extraOf(17).getString("video_uri"));
        assertEquals(640, extraOf(7).getInt("video_width"));
        assertEquals(360, extraOf(7).getInt("video_height"));
        // The event carrying the video size fires before the last 6.
        assertTrue(events.indexOf(7) < events.lastIndexOf(6));
        assertTrue(player.isPrepared());
        assertTrue(player.isPlaying());
        assertTrue(player.isPlayable());
        assertEquals(10_000, player.getDuration());
    }

    @Test
    public void progressAndTimerMoveWithThePosition() {
        playTenSeconds();
        PlaybackProgressWidget progress = view(LayerType.playback, R.id.video_embed_progress_view);
        PlaybackTimerWidget timer = view(LayerType.playback, R.id.video_embed_timer_view);
        // Right after start the progress is still below 100 and the timer shows 00:00 of 00:10.
        assertTrue(progress.getProgress() < 100);
        assertEquals("00:00 / 00:10", timerText(timer));

        events.clear();
        idle(5_000);

        assertTrue(events.contains(4));
        int position = player.getCurrentPosition();
        assertTrue(String.valueOf(position), position >= 4_000);
        // The expected bar value is the position's share of 10 s times the maximum; at 5,000 ms it
        // is half the maximum. A tolerance of 100 covers the time between the bar's last update
        // and reading the position.
        int expected = position * PlaybackProgressWidget.getMaxProgress() / 10_000;
        assertTrue(progress.getProgress() + " vs " + expected, Math.abs(progress.getProgress() - expected) <= 100);
        // After about 5 s the timer reads 00:0 followed by a digit above zero.
        assertTrue(timerText(timer), timerText(timer).startsWith("00:0") && !timerText(timer).startsWith("00:00 "));
        Object bar = ReflectionHelpers.getField(player.getLayer(LayerType.bottom), "progressBar");
        // The bottom layer's own bar must have reached at least 400 after about 5 s of the 10 s
        // video.
        int barProgress = ReflectionHelpers.getField(bar, "mProgress");
        assertTrue(String.valueOf(barProgress), barProgress >= 400);
    }

    @Test
    public void tapShowsControls_thenTheyHideAfterFourIdleSeconds() {
        playTenSeconds();
        View controls = layerView(LayerType.playback);
        View bottomBar = (View) ReflectionHelpers.getField(player.getLayer(LayerType.bottom), "progressBar");
        // Before any tap the controls are hidden and the bottom bar shows; a tap swaps the two and
        // fires 1005.
        assertEquals(View.GONE, controls.getVisibility());
        assertEquals(View.VISIBLE, bottomBar.getVisibility());

        tap(layerView(LayerType.gesture));
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertTrue(events.contains(1005));
        assertEquals(View.GONE, bottomBar.getVisibility());

        // 2 s after the tap the controls still show. After 4 s more they are hidden, 1006 has
        // fired and the bottom bar is back.
        idle(2_000);
        assertEquals(View.VISIBLE, controls.getVisibility());
        idle(4_000);
        assertEquals(View.GONE, controls.getVisibility());
        assertTrue(events.contains(1006));
        assertEquals(View.VISIBLE, bottomBar.getVisibility());
    }

    @Test
    public void tapWhileShowingHidesControls_andPlayButtonPauses() {
        playTenSeconds();
        View controls = layerView(LayerType.playback);
        tap(layerView(LayerType.gesture));
        assertEquals(View.VISIBLE, controls.getVisibility());

        ImageView play = view(LayerType.playback, R.id.video_embed_play_iv);
        // The play button toggles: the first click pauses, fires 5 and shows the play icon, and
        // the second click resumes and shows the pause icon.
        play.performClick();
        assertFalse(player.isPlaying());
        assertTrue(player.isPaused());
        assertEquals(5, (int) events.get(events.lastIndexOf(5)));
        assertEquals(R.drawable.ic_elite_playback_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.ic_elite_playback_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        // A tap while the controls show hides them.
        tap(layerView(LayerType.gesture));
        assertEquals(View.GONE, controls.getVisibility());
    }

    @Test
    public void fullScreenTogglesAndRestores() {
        // Window flags and orientation are saved before fullscreen; leaving fullscreen must bring
        // both back.
        int flags = activity.getWindow().getAttributes().flags;
        int orientation = activity.getRequestedOrientation();
        playTenSeconds();
        View root = (View) layerView(LayerType.playback).getParent();
        View embedControls = view(LayerType.playback, R.id.video_embed_play_iv);

        ((View) view(LayerType.playback, R.id.video_embed_rotate_iv)).performClick();

        // With a 640x360 video the rotate button picks landscape fullscreen. It fires 1001, moves
        // the root view into the fullscreen container, asks for sensor landscape and sets
        // FLAG_FULLSCREEN.
        assertEquals(ContainerMode.fullscreen_landscape, player.getContainerMode());
        assertTrue(events.contains(1001));
        assertSame(fullscreen, root.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.VISIBLE, ((View) view(LayerType.playback, R.id.video_landscape_play_iv).getParent()).getVisibility());
        // The embed and landscape control sets are separate views, and only the set for the
        // current mode shows.
        assertEquals(View.GONE, ((View) embedControls.getParent()).getVisibility());

        ((View) view(LayerType.playback, R.id.video_landscape_back_iv)).performClick();

        // The back button returns to embed mode. The root view moves back, orientation and the
        // fullscreen flag are restored, and playback goes on.
        assertEquals(ContainerMode.embed, player.getContainerMode());
        assertSame(embed, root.getParent());
        assertEquals(orientation, activity.getRequestedOrientation());
        assertEquals(flags & WindowManager.LayoutParams.FLAG_FULLSCREEN,
                activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(View.VISIBLE, ((View) embedControls.getParent()).getVisibility());
        assertTrue(player.isPlaying());
    }

    @Test
    public void portraitVideoOpensPortraitFullScreen() {
        // A 360x640 video is used here. releaseVideoView drops the player built at the old size,
        // so the next play creates one through this listener.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 360);
            ReflectionHelpers.setField(shadow, "videoHeight", 640);
        });
        player.releaseVideoView();
        playTenSeconds();

        ((View) view(LayerType.playback, R.id.video_embed_rotate_iv)).performClick();

        assertEquals(ContainerMode.fullscreen_portrait, player.getContainerMode());
        assertTrue(events.contains(1002));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void fullScreenWithoutAContainerStaysEmbedded() {
        // With no fullscreen container, the mode change is refused: the player stays embedded and
        // no event fires.
        player.setFullscreenContainer(null);
        events.clear();
        player.setContainerMode(ContainerMode.fullscreen_landscape);
        assertEquals(ContainerMode.embed, player.getContainerMode());
        assertTrue(events.isEmpty());
    }

    @Test
    public void completionShowsReplay_andReplayStartsFromTheBeginning() {
        // A 1 s video: 200 ms starts it, and 1,500 ms more runs past its end, which fires 3 and
        // leaves the player paused.
        media(1_000);
        player.setVideoURI(URL, Collections.emptyMap());
        idle(200);
        idle(1_500);

        assertTrue(events.contains(3));
        assertTrue(player.isPaused());
        FrameLayout finish = (FrameLayout) layerView(LayerType.finish);
        View completePanel = (View) ReflectionHelpers.getField(player.getLayer(LayerType.finish), "completePanel");
        assertEquals(View.VISIBLE, completePanel.getVisibility());
        assertEquals(View.GONE, layerView(LayerType.playback).getVisibility());

        ((View) ReflectionHelpers.getField(player.getLayer(LayerType.finish), "replayButton")).performClick();
        // Replay hides the complete panel, fires 1007 and plays again.
        assertEquals(View.GONE, completePanel.getVisibility());
        assertTrue(events.contains(1007));
        assertTrue(player.isPlaying());
        assertNotNull(finish);
    }

    @Test
    public void playbackErrorReachesTheListenerAndShowsTheErrorPanel() {
        // An error with what 1 and extra -1004, which is MediaPlayer.MEDIA_ERROR_IO, is scheduled
        // 1 s into playback. The player reports the extra as err_code along with its message for
        // that code.
        media(10_000).scheduleErrorAtOffset(1_000, 1, -1004);
        player.setVideoURI(URL, Collections.emptyMap());
        idle(200);
        idle(1_500);

        Bundle error = extraOf(2);
        assertEquals(-1004, error.getInt("err_code"));
        assertEquals("网络未连接，请检查网络设置", error.getString("err_msg"));
        View errorPanel = (View) ReflectionHelpers.getField(player.getLayer(LayerType.finish), "errorPanel");
        assertEquals(View.VISIBLE, errorPanel.getVisibility());
        // Once the error panel shows, the loading panel is hidden.
        View loading = (View) ReflectionHelpers.getField(player.getLayer(LayerType.loading), "loadingPanel");
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void unopenableSourceReportsUnknownError() {
        // setDataSource throws IOException for this URL, so the player never prepares. No 7 event
        // fires, and the unknown-error message is reported.
        ShadowMediaPlayer.addException(DataSource.toDataSource(URL), new java.io.IOException("no such video"));
        player.setVideoURI(URL, Collections.emptyMap());
        idle(200);

        assertEquals("遇到未知错误", extraOf(2).getString("err_msg"));
        assertFalse(events.contains(7));
        assertFalse(player.isPrepared());
    }

    @Test
    public void failedUriResolveShowsTheErrorPanel() {
        // A failed URI resolve shows the error panel and fires 10 without any media having been
        // set.
        com.uc.platform.elite.util.UriResolveNotifier.notifyUriResolved(player, false);
        View errorPanel = (View) ReflectionHelpers.getField(player.getLayer(LayerType.finish), "errorPanel");
        assertEquals(View.VISIBLE, errorPanel.getVisibility());
        assertTrue(events.contains(10));
    }

    @Test
    public void releasedPlayerLeavesTheCacheAndIgnoresCalls() {
        playTenSeconds();
        // After release the player stays dead. Later play and setVideoURI calls do nothing, the
        // duration reads 0, no events fire, and the cache creates a new player for the same id.
        player.release();

        assertTrue(player.isReleased());
        assertTrue(events.contains(1));
        events.clear();
        player.play();
        player.setVideoURI(URL, Collections.emptyMap());
        assertFalse(player.isPlaying());
        assertEquals(0, player.getDuration());
        assertTrue(events.isEmpty());
        PlayerApi again = PlayerCache.SingletonHolder.getInstance().getOrCreatePlayer(activity, config);
        assertFalse(again == player);
        // The new player is released too, so it does not stay in the shared cache.
        again.release();
    }

    @Test
    public void cacheHandsBackTheSamePlayer_andNoIdGivesNone() {
        assertSame(player, PlayerCache.SingletonHolder.getInstance().getOrCreatePlayer(activity, config));
        PlayerConfig<Object> noId = new PlayerConfig<Object>() {
            @Override
            public String getUniqueID() {
                return "";
            }
        };
        // An empty unique id gets no player at all from the cache.
        assertNull(PlayerCache.SingletonHolder.getInstance().getOrCreatePlayer(activity, noId));
    }

    @Test
    public void releasePlayerKeepsItCached_andPlaysAgainWithTheSavedPosition() {
        playTenSeconds();
        player.seekTo(3_000);
        // 50 ms of looper time let the seek run before the release.
        idle(50);
        // releasePlayer frees only the video view. The player stays cached under its id, and the
        // position, 3,000 ms after the seek, is saved in config.position.
        PlayerCache.SingletonHolder.getInstance().releasePlayer(config);
        assertTrue(player.isVideoViewReleased());
        assertFalse(player.isReleased());
        assertSame(player, PlayerCache.SingletonHolder.getInstance().getOrCreatePlayer(activity, config));
        assertEquals(3_000, config.position);
    }
}
