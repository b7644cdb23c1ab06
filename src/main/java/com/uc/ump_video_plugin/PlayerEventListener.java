package com.uc.ump_video_plugin;

import com.uc.apollo.media.MediaPlayer;
import com.uc.apollo.media.base.Statistic;

import java.util.Map;

/**
 * One listener for every callback of a {@link VideoPlayerApi} and for Apollo's statistics output:
 * MediaPlayerCore hands the same object to each listener setter and to Statistic.addOutputter.
 */
public interface PlayerEventListener extends VideoPlayerApi.BufferingListener, VideoPlayerApi.CompletionListener,
        VideoPlayerApi.DestroyListener, VideoPlayerApi.ErrorListener, VideoPlayerApi.ExtraInfoListener,
        VideoPlayerApi.ReleaseListener, VideoPlayerApi.InfoListener, VideoPlayerApi.GenericListener,
        VideoPlayerApi.StartPauseListener, VideoPlayerApi.PreparedListener, VideoPlayerApi.ReadyListener,
        VideoPlayerApi.InfoMapListener, VideoPlayerApi.StateListener, Statistic.Outputter {

    /**
     * Callbacks on top of the VideoPlayerApi listeners, both delivered to the same object.
     */
    void onVideoSizeChanged(MediaPlayer mp, int width, int height);

    /**
     * Raw Map: its key and value types are not fixed by this signature, so an implementation casts
     * them.
     */
    void onCachePositionUpdate(Map cachePositions);
}
