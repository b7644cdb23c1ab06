/*
 * Declares a video player as a set of abstract operations: start, pause, seek, query position and
 * duration, load a URI with a string map, set string options, destroy, and give out a View for
 * display. Events reach callers through nested listener interfaces. Every one except
 * WindowListener has a setter here. Eight of them (Control, Window, ExtraInfo, State, PlayState,
 * Player, Track and Detach) declare no methods, so a caller can only hand over an object for them.
 */
package com.uc.platform.elite.legacy;

import android.view.View;

import java.util.Map;

public interface VideoPlayer {

    abstract void start();

    abstract void pause();

    abstract int getDuration();

    abstract int getCurrentPosition();

    abstract void seekTo(int msec);

    abstract boolean isPlaying();

    abstract boolean canSeekBackward();

    abstract boolean canSeekForward();

    /**
     * VideoPlayerImpl parses path with Uri.parse and passes param unchanged to its view as the
     * request headers.
     */
    abstract void setVideoURI(String path, Map<String, String> param);

    abstract void destroy();

    abstract View getView();

    interface ControlListener {
    }

    interface WindowListener {
    }

    interface PreparedListener {

        /**
         * VideoPlayerImpl passes the width and height it reads from the prepared media player, or
         * 0 and 0 when that player is null.
         */
        void onPrepared(int videoWidth, int videoHeight);
    }

    interface ErrorListener {

        /**
         * The result is returned to the underlying player's error callback; VideoPlayerImpl
         * returns false when no ErrorListener is set.
         */
        boolean onError(int what, int extra);
    }

    interface InfoListener {

        boolean onInfo(int what, int extra);
    }

    interface ExtraInfoListener {
    }

    interface BufferingListener {

        void onBufferingUpdate(int percent);
    }

    interface CompletionListener {

        void onCompletion();
    }

    interface PlaybackListener {

        void onStart();

        void onPause();
    }

    interface StateListener {
    }

    interface PlayStateListener {
    }

    interface PlayerListener {
    }

    interface MapInfoListener {

        void onMapInfo(Map mapInfo);
    }

    interface TrackListener {
    }

    interface DestroyListener {

        void onDestroy();
    }

    interface DetachListener {
    }

    /**
     * VideoPlayerImpl returns false when it has no view, and otherwise returns the view's own
     * result for the string-keyed option.
     */
    abstract boolean setOption(String name, String value);

    abstract void setControlListener(ControlListener listener);

    abstract void setPlaybackListener(PlaybackListener listener);

    abstract void setPlayerListener(PlayerListener listener);

    abstract void setInfoListener(InfoListener listener);

    abstract void setErrorListener(ErrorListener listener);

    abstract void setExtraInfoListener(ExtraInfoListener listener);

    abstract void setPreparedListener(PreparedListener listener);

    abstract void setCompletionListener(CompletionListener listener);

    abstract void setBufferingListener(BufferingListener listener);

    abstract void setStateListener(StateListener listener);

    abstract void setPlayStateListener(PlayStateListener listener);

    abstract void setMapInfoListener(MapInfoListener listener);

    abstract void setTrackListener(TrackListener listener);

    abstract void setDestroyListener(DestroyListener listener);

    abstract void setDetachListener(DetachListener listener);
}
