/*
 * Declares what a video player backend exposes: listener setters, loading a URI with HTTP headers,
 * playback control, position and duration queries, string options, and the view it renders into.
 * The nested interfaces are the callback types those setters accept. The callback each setter
 * registers is fixed by its parameter type, not its name; for example, setOnSeekListener takes a
 * BufferingListener.
 */
package com.uc.ump_video_plugin;

import android.view.View;

import com.uc.apollo.media.MediaPlayer;

import java.util.Map;

public interface VideoPlayerApi {

    void setOnSeekListener(BufferingListener l);

    void setOnCompletionListener(CompletionListener listener);

    void setOnDestroyListener(DestroyListener l);

    void setOnErrorListener(ErrorListener l);

    void setOnPreparedListener(ExtraInfoListener l);

    void setOnVideoSizeListener(ReleaseListener l);

    void setOnInfoListener(InfoListener l);

    void setOnTimedTextListener(GenericListener l);

    void setOnStateListener(StartPauseListener l);

    void setOnBufferUpdateListener(PreparedListener l);

    void setOnSurfaceListener(ReadyListener l);

    void setOnOptionsListener(InfoMapListener l);

    void setOnRenderListener(StateListener l);

    /**
     * Returns one of the VideoExportConst.VideoViewType constants that VideoViewTypeAdapter maps
     * to and from JSON.
     */
    VideoExportConst.VideoViewType getVideoViewType();

    void setVideoURI(String uri, Map<String, String> headers);

    View getRenderView();

    void start();

    void stop();

    void pause();

    int getCurrentPosition();

    int getDuration();

    void seekTo(int position);

    void destroy();

    void setOption(String key, String value);

    String getOption(String key);

    interface InfoMapListener {
        void onInfoMap(Map map);
    }

    interface StartPauseListener {
        void onStart();

        void onPause();
    }

    interface CompletionListener {
        void onCompletion();
    }

    interface BufferingListener {
        void onBufferingUpdate(int percent);
    }

    interface PreparedListener {
        void onPrepared(MediaPlayer mp, int width, int height);
    }

    /**
     * ReadyListener, ReleaseListener, ExtraInfoListener, StateListener, BooleanListener and
     * GenericListener declare no methods, so an implementer receives no callbacks through them.
     */
    interface ReadyListener {
    }

    interface ReleaseListener {
    }

    interface ExtraInfoListener {
    }

    interface StateListener {
    }

    interface DestroyListener{

        void onDestroy();

    }

    interface BooleanListener {
    }

    interface InfoListener {
        /**
         * Returns a boolean, as ErrorListener.onError does; this interface does not define what
         * true means.
         */
        boolean onInfo(int fraction, int position);
    }

    interface GenericListener {
    }

    interface ErrorListener {
        boolean onError(int what, int fraction);
    }
}
