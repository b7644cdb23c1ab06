// Stand-in for the Apollo SDK's MediaPlayer (com.uc.apollo.media.MediaPlayer): the native Apollo
// core is not shipped, so playback falls back to android.media.MediaPlayer (which Robolectric
// shadows) and its callbacks are handed on in Apollo's listener shapes.
package com.uc.apollo.media;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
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

    final android.media.MediaPlayer mPlayer = new android.media.MediaPlayer();

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        mPlayer.setDataSource(context, uri, headers);
    }

    public void prepareAsync() {
        mPlayer.prepareAsync();
    }

    public void start() {
        mPlayer.start();
    }

    public void pause() {
        mPlayer.pause();
    }

    public void stop() {
        mPlayer.stop();
    }

    public void seekTo(int msec) {
        mPlayer.seekTo(msec);
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public int getDuration() {
        return mPlayer.getDuration();
    }

    public int getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public int getVideoWidth() {
        return mPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mPlayer.getVideoHeight();
    }

    public void setSurface(Surface surface) {
        mPlayer.setSurface(surface);
    }

    public void setDisplay(SurfaceHolder holder) {
        mPlayer.setDisplay(holder);
    }

    public void setLooping(boolean looping) {
        mPlayer.setLooping(looping);
    }

    public void setVolume(float left, float right) {
        mPlayer.setVolume(left, right);
    }

    public void destroy() {
        mPlayer.release();
    }

    /** The platform player underneath, for the stand-in VideoView to wire its callbacks. */
    public android.media.MediaPlayer platformPlayer() {
        return mPlayer;
    }
}
