/*
 * Declares the controls a video player exposes: listeners, the source and output surface, trim
 * range and rotation, filter or lookup, background music and the two volumes, slow and repeat
 * effects, and the calls from prepare through release. seekTo is the only method with a default
 * body.
 */
package com.garbeto.media.shortvideo.player;

import android.content.Context;
import android.view.Surface;

import com.garbeto.media.constant.FilterType;
import com.garbeto.media.shortvideo.player.effect.RepeatEffect;
import com.garbeto.media.shortvideo.player.effect.SlowEffect;

/**
 * The player MagicPlayerView drives: MagicNormalPlayer plays forward, MagicReversePlayer backward.
 */
public interface MagicPlayer {
    void setOnErrorListener(ErrorListener listener);

    /**
     * The completion listener's type is nested in MagicReversePlayer, yet every player takes it
     * through this interface.
     */
    void setCompleteListener(MagicReversePlayer.CompleteListener listener);

    void setProgressListener(ProgressListener listener);

    void setDataSource(String path);

    void setSurface(Surface surface);

    void setVideoSize(int width, int height);

    /**
     * Both bounds are in microseconds, the same unit as seekTo's argument.
     */
    void setTimeRange(long startTimeUs, long endTimeUs);

    void setRotate(int rotation);

    void setFilter(Context context, FilterType filterType);

    void setLookup(String lookupPath);

    void setBgMusic(String musicPath, long start, long end);

    void setVolume(float volume);

    void setMusicVolume(float volume);

    void prepare();

    void start();

    void pause();

    void resume();

    void stop();

    void release();

    /** Reverse playback decodes spans backwards and has no seek. */
    default void seekTo(long timeUs) {
    }

    void setSlowEffect(SlowEffect slowEffect);

    SlowEffect getSlowEffect();

    void setRepeatEffect(RepeatEffect repeatEffect);

    RepeatEffect getRepeatEffect();

    interface ProgressListener {
        /**
         * Implementations call this with a double, and the interface fixes no range for it.
         */
        void onProgress(double progress);
    }
}
