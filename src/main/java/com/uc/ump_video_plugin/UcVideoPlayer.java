/*
 * Wraps a MediaPlayerCore for a Flutter video plugin and turns its listener callbacks into map
 * events. init installs a PlayerListener subclass whose callbacks mostly call the superclass
 * first, then send maps keyed by "event" to eventSink (playback state) or statSink (statistics and
 * destruction). The sinks are EventBuffer objects whose delegates the stream handlers set and
 * clear. The prepared and firstFrameRendered flags keep the initialized and firstFrame events
 * one-shot until releaseResources resets them. dispose moves teardown onto the main thread, where
 * releaseResources stops and destroys the native player, frees the surface and texture, and
 * detaches the event channel.
 */
package com.uc.ump_video_plugin;

import android.content.Context;
import android.os.Looper;
import android.view.Surface;

import com.uc.apollo.media.MediaPlayer;

import io.flutter.plugin.common.EventChannel;
import io.flutter.view.TextureRegistry;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UcVideoPlayer {

    /**
     * Created in init and used by every listener callback and by releaseResources; its
     * mediaPlayer, playState, video size and cachePosition fields are read and written directly
     * here.
     */
    MediaPlayerCore player;

    /**
     * Leaves the channels, texture entry and mUrl null, so write forwards no statistics until mUrl
     * is assigned.
     */
    UcVideoPlayer(Context context) {
        init(context);
    }

    UcVideoPlayer(
            Context context, EventChannel eventChannel, TextureRegistry.SurfaceTextureEntry textureEntry
            , String mUrl, EventChannel statChannel) {
        // Fields are stored before init, and the listener reads mUrl, eventSink and statSink each
        // time a callback runs, not when the listener is created.
        this.eventChannel = eventChannel;
        this.textureEntry = textureEntry;
        this.statChannel = statChannel;
        this.mUrl = mUrl;
        init(context);
    }

    private void init(Context context) {
        player = new MediaPlayerCore(context, null);
        // player.new binds the anonymous listener to this particular MediaPlayerCore, because
        // PlayerListener is an inner class of it.
        player.setListener(player.new PlayerListener() {
            @Override
            public final void onPrepared(MediaPlayer mediaPlayer, int what, int extra) {
                super.onPrepared(mediaPlayer, what, extra);
                // Only the first onPrepared sends initialized; after releaseResources clears the
                // flag, the next onPrepared sends it again.
                if (!prepared) {
                    prepared = true;
                    if (eventSink != null && prepared) {
                        final Map<String, Object> event = new HashMap<>();
                        event.put("event", "initialized");
                        event.put("duration", player.getDuration());
                        event.put("width", player.mVideoWidth);
                        event.put("height", player.mVideoHeight);
                        event.put("needFristFrameCallback", true);
                        // The decoder is sent as the string "1" or "0", not as a boolean.
                        event.put("decoder", isHardwareDecoding() ? "1" : "0");
                        eventSink.success(event);
                    }
                }
            }

            @Override
            public final boolean onInfo(int what, int extra) {
                // Codes with no case produce no event but still reach super.onInfo, whose result
                // is returned.
                switch (what) {
                    // buffering start
                    case 701:
                        if (eventSink != null) {
                            final Map<String, Object> event = new HashMap<>();
                            event.put("event", "bufferingStart");
                            eventSink.success(event);
                        }
                        break;
                    // buffering end
                    case 702:
                        if (eventSink != null) {
                            final Map<String, Object> event = new HashMap<>();
                            event.put("event", "bufferingEnd");
                            eventSink.success(event);
                        }
                        break;
                    // first video frame rendered
                    case 3:
                        // Uses the same one-shot pattern as prepared, so only the first such
                        // notification reaches Flutter.
                        if (!firstFrameRendered) {
                            firstFrameRendered = true;
                            if (eventSink != null && firstFrameRendered) {
                                final Map<String, Object> event = new HashMap<>();
                                event.put("event", "firstFrame");
                                event.put("width", player.mVideoWidth);
                                event.put("height", player.mVideoHeight);
                                eventSink.success(event);
                            }
                        }
                        break;
                }
                return super.onInfo(what, extra);
            }

            @Override
            public final void onCachePositionUpdate(Map statMap) {
                super.onCachePositionUpdate(statMap);
                final Map<String, Object> event = new HashMap<>();
                event.put("event", "bufferingUpdate");
                // The values entry holds one two-element list starting at 0; for a cachePosition
                // of 5000 it becomes [[0, 5000]].
                final List<Object> value = Arrays.asList(0, player.cachePosition);
                new StringBuilder("buffer: ").append(player.cachePosition);
                event.put("values", Collections.<List<?>>singletonList(value));
                eventSink.success(event);
            }

            @Override
            public final void onCompletion() {
                super.onCompletion();
                if (eventSink != null) {
                    final Map<String, Object> event = new HashMap<>();
                    event.put("event", "completed");
                    event.put("decoder", isHardwareDecoding() ? "1" : "0");
                    eventSink.success(event);
                }
            }

            @Override
            public final void onBufferingUpdate(int percent) {
                super.onBufferingUpdate(percent);
                if (eventSink != null) {
                    final Map<String, Object> event = new HashMap<>();
                    event.put("event", "bufferPercent");
                    event.put("percent", percent);
                    eventSink.success(event);
                }
            }

            @Override
            public final void onStart() {
                super.onStart();
                if (eventSink != null) {
                    final Map<String, Object> event = new HashMap<>();
                    event.put("event", "onStart");
                    eventSink.success(event);
                }
            }

            @Override
            public final void onPause() {
                super.onPause();
                if (eventSink != null) {
                    final Map<String, Object> event = new HashMap<>();
                    event.put("event", "onPause");
                    eventSink.success(event);
                }
            }

            @Override
            public final boolean onError(int what, int extra) {
                if (eventSink != null) {
                    final Map<String, Object> event = new HashMap<>();
                    event.put("event", "onError");
                    event.put("what", what);
                    event.put("extra", extra);
                    eventSink.success(event);
                }
                return false;
            }

            @Override
            public final void write(int type, Map<String, String> values) {
                super.write(type, values);
                // type 4 carries the playback statistics
                if (type == 4) {
                    // Off the main looper, the check and send are handed to the main thread
                    // instead of running on the calling thread.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        // The Runnable captures values and reads it later, when the main thread
                        // runs it.
                        ThreadUtil.MainThreadHolder.INSTANCE.post(new Runnable() {
                            @Override
                            public final void run() {
                                // Forwards only reports whose a_ext_info equals this object's
                                // hashCode in decimal: with hashCode 12345, a value of "12345" is
                                // sent and any other is dropped; every report is dropped while
                                // mUrl is null.
                                if (values.containsKey("a_ext_info") && mUrl != null
                                        && String.valueOf(UcVideoPlayer.this.hashCode())
                                        .equals(values.get("a_ext_info"))) {
                                    if (statSink != null) {
                                        final Map<String, Object> event = new HashMap<>();
                                        event.put("event", "onStat");
                                        event.put("values", values);
                                        statSink.success(event);
                                    }
                                }
                            }
                        });
                    } else {
                        // Already on the main looper, the same filter runs inline.
                        if (values.containsKey("a_ext_info") && mUrl != null
                                && String.valueOf(UcVideoPlayer.this.hashCode())
                                .equals(values.get("a_ext_info"))) {
                            if (statSink != null) {
                                final Map<String, Object> event = new HashMap<>();
                                event.put("event", "onStat");
                                event.put("values", values);
                                statSink.success(event);
                            }
                        }
                    }
                }
            }

            @Override
            public final void onDestroy() {
                super.onDestroy();
                // Destruction is reported on the stat stream, not the event stream.
                if (statSink != null) {
                    final Map<String, Object> event = new HashMap<>();
                    event.put("event", "onDestroy");
                    statSink.success(event);
                }
            }
        });
    }

    final boolean isHardwareDecoding() {
        // "1".equals makes a null option yield false, which is reported as software decoding
        // ("0").
        return "1".equals(player.getOption("ro.instance.decode_video_use_mediacodec"));
    }

    EventChannel eventChannel;

    TextureRegistry.SurfaceTextureEntry textureEntry;

    Surface surface;

    EventChannel statChannel;

    /**
     * The stream handlers call setDelegate on this buffer, so it must be non-null before Flutter
     * subscribes; playback events are sent through it.
     */
    EventBuffer eventSink;

    /**
     * Receives onStat and onDestroy events; StatStreamHandler sets and clears its delegate.
     */
    EventBuffer statSink;

    /**
     * Gates the one-shot initialized event and whether releaseResources stops the player before
     * destroying it.
     */
    boolean prepared = false;

    boolean firstFrameRendered = false;

    public String mUrl = null;

    boolean started = false;

    /**
     * Mirrors the stat dispatch: off the main looper, release is posted to the main thread.
     */
    final void dispose() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtil.MainThreadHolder.INSTANCE.post(new Runnable() {
                @Override
                public final void run() {
                    releaseResources();
                }
            });
        } else {
            releaseResources();
        }
    }

    final synchronized void releaseResources() {
        // Writes this object's decimal hashCode, the same string that write compares a_ext_info
        // against, as the player's ext_info option before teardown.
        player.setOption("rw.instance.ext_info", String.valueOf(hashCode()));
        // Stop is issued only once prepared; playState is set to 3 before stop and to 4 before
        // destroy.
        if (prepared) {
            if (player.mediaPlayer != null) {
                player.playState = 3;
                player.mediaPlayer.stop();
            }
        }

        // The surface is released between stopping and destroying the native player.
        if (surface != null) {
            surface.release();
        }

        if (player != null) {
            if (player.mediaPlayer != null) {
                player.playState = 4;
                player.mediaPlayer.destroy();
            }
        }

        textureEntry.release();
        // Removing the stream handler detaches Flutter listeners from the event channel.
        eventChannel.setStreamHandler(null);
        // Resetting the flags lets a later onPrepared and first frame report again.
        started = false;
        firstFrameRendered = false;
        prepared = false;
    }

}
