// Stand-in for the Apollo SDK's MediaPlayer (com.uc.apollo.media.MediaPlayer): the public player of one video
// element. It is a MediaPlayerClient of the tree's player core: setDataSource joins the MediaPlayerHolder of its
// DOM id through MediaPlayerRegistry, whose MediaPlayerFactory2 makes the backend (without the native Apollo core
// the system player WrappedBean8 over android.media.MediaPlayer, which Robolectric shadows); the calls go to the
// holder and its callbacks come back in Apollo's listener shapes.
package com.uc.apollo.media;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.uc.apollo.Settings;
import com.uc.apollo.media.base.OutputBufferInfo;
import com.uc.apollo.media.impl.DataSourceURI;
import com.uc.apollo.media.impl.MediaPlayerClient;
import com.uc.apollo.media.impl.MediaPlayerHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MediaPlayer {
    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp, int videoWidth, int videoHeight, int videoLength);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnInfoListener mOnInfoListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;

    private final MediaPlayerClient mClient = new MediaPlayerClient(OutputBufferInfo.nextDomID()) {
        @Override
        public void onPrepared(int duration, int width, int height) {
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(MediaPlayer.this, width, height, duration);
            }
        }

        @Override
        public void onCompletion() {
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(MediaPlayer.this);
            }
        }

        @Override
        public void onError(int what, int extra) {
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(MediaPlayer.this, what, extra);
            }
        }

        @Override
        public void onSeekComplete() {
            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete(MediaPlayer.this);
            }
        }

        @Override
        public void onMessage(int what, int arg, Object obj) {
            // 54: buffering percent
            if (what == 54 && mOnBufferingUpdateListener != null) {
                mOnBufferingUpdateListener.onBufferingUpdate(MediaPlayer.this, arg);
            }
        }

        @Override
        public void onInfo(int what, int extra, long time, String info, HashMap<String, String> data) {
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(MediaPlayer.this, what, extra);
            }
        }
    };

    public void setOnPreparedListener(OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
    }

    /** Joins the player of this element (made for the URI) and opens the source on it. */
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        // the SDK takes the first context it is given when the app did not initialize it
        if (Settings.getContext() == null) {
            Settings.setContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        mClient.attach(uri, false);
        mClient.setDataSource(context, new DataSourceURI(uri, headers, null));
    }

    public void prepareAsync() {
        mClient.prepareAsync();
    }

    public void start() {
        mClient.start();
    }

    public void pause() {
        mClient.pause();
    }

    public void stop() {
        mClient.stop();
    }

    public void seekTo(int msec) {
        mClient.seekTo(msec);
    }

    public boolean isPlaying() {
        return mClient.isPlaying();
    }

    public int getDuration() {
        return mClient.getDuration();
    }

    public int getCurrentPosition() {
        return mClient.getCurrentPosition();
    }

    public int getVideoWidth() {
        return mClient.getVideoWidth();
    }

    public int getVideoHeight() {
        return mClient.getVideoHeight();
    }

    public void setSurface(Surface surface) {
        mClient.setSurface(surface);
    }

    public void setDisplay(SurfaceHolder holder) {
        mClient.setSurface(holder != null ? holder.getSurface() : null);
    }

    public void setLooping(boolean looping) {
        mClient.setLooping(looping);
    }

    public void setVolume(float left, float right) {
        mClient.setVolume(left, right);
    }

    public boolean setOption(String key, String value) {
        return mClient.setOption(key, value);
    }

    /** The views that show this element's player (its holder's clients). */
    public int getClientCount() {
        MediaPlayerHolder holder = mClient.getHolder();
        return holder != null ? holder.mClients.size() : 0;
    }

    /** Leaves the element's player; the last one to leave releases it. */
    public void destroy() {
        mClient.detach();
    }
}
