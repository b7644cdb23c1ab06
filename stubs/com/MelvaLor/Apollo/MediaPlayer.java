// Stand-in for the Apollo native player com.MelvaLor.Apollo.MediaPlayer (the Apollo native core, a host, not
// shipped): the type play actions run against, and the core's global initialization, which loads
// libu3player.so from the app's library directory or from Global.gApolloSoPath. This host has no such
// library, so loading throws UnsatisfiedLinkError as it would on a device without it. A player instance
// (what the web core's Apollo plugin drives) hands its calls on to android.media.MediaPlayer and reports
// the platform player's events through Apollo's listener types; options are kept by key.
package com.MelvaLor.Apollo;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MediaPlayer {
    static boolean sLoaded;
    private static String sFailDesc = "";

    public static synchronized boolean globalInitialization(Context context) {
        if (!sLoaded) {
            if (Apollo.isLoadLibraryFromAppLibPath() || Global.gApolloSoPath == null) {
                System.loadLibrary("u3player");
            } else {
                String dir = Global.gApolloSoPath;
                System.load(dir.endsWith("/") ? dir + "libu3player.so" : dir + "/libu3player.so");
            }
            sLoaded = nativeGlobalInit(context);
            if (!sLoaded) {
                sFailDesc = "native global initialization failed";
            }
        }
        return sLoaded;
    }

    public static String globalInitializationFailDesc() {
        return sFailDesc;
    }

    /** The loaded core's version, "major.minor.build"; empty before a core is loaded. */
    public static String getVersionString() {
        return sLoaded ? nativeVersionString() : "";
    }

    private static native boolean nativeGlobalInit(Context context);

    private static native String nativeVersionString();

    static native String nativeBuildSeq();

    private static final Map<String, String> sGlobalOptions = new HashMap<>();

    public static synchronized void setGlobalOption(String key, String value) {
        sGlobalOptions.put(key, value);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayer mp, int width, int height);
    }

    /** The player's questions to its host for values by id and name. */
    public interface IRequestExternalValueListener {
        float getFloatValue(int id, String name);

        int getIntValue(int id, String name);

        String getStringValue(int id, String name);
    }

    private final android.media.MediaPlayer mPlayer = new android.media.MediaPlayer();
    private final Map<String, String> mOptions = new HashMap<>();
    private IRequestExternalValueListener mExternalValueListener;

    public MediaPlayer(Context context) {
    }

    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener l) {
        mPlayer.setOnBufferingUpdateListener((mp, percent) -> l.onBufferingUpdate(this, percent));
    }

    public void setOnCompletionListener(final OnCompletionListener l) {
        mPlayer.setOnCompletionListener(mp -> l.onCompletion(this));
    }

    public void setOnErrorListener(final OnErrorListener l) {
        mPlayer.setOnErrorListener((mp, what, extra) -> l.onError(this, what, extra));
    }

    public void setOnInfoListener(final OnInfoListener l) {
        mPlayer.setOnInfoListener((mp, what, extra) -> l.onInfo(this, what, extra));
    }

    public void setOnPreparedListener(final OnPreparedListener l) {
        mPlayer.setOnPreparedListener(mp -> l.onPrepared(this));
    }

    public void setOnSeekCompleteListener(final OnSeekCompleteListener l) {
        mPlayer.setOnSeekCompleteListener(mp -> l.onSeekComplete(this));
    }

    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener l) {
        mPlayer.setOnVideoSizeChangedListener((mp, w, h) -> l.onVideoSizeChanged(this, w, h));
    }

    public void setExternalValueListener(IRequestExternalValueListener l) {
        mExternalValueListener = l;
    }

    public void setOption(String key, String value) {
        mOptions.put(key, value);
    }

    public String getOption(String key) {
        return mOptions.get(key);
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        mPlayer.setDataSource(context, uri);
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        mPlayer.setDataSource(context, uri, headers);
    }

    public void setSurface(Surface surface) {
        mPlayer.setSurface(surface);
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

    public void seekTo(int msec) {
        mPlayer.seekTo(msec);
    }

    public void setVolume(float left, float right) {
        mPlayer.setVolume(left, right);
    }

    public void release() {
        mPlayer.release();
    }

    public int getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mPlayer.getDuration();
    }

    public int getVideoWidth() {
        return mPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mPlayer.getVideoHeight();
    }
}
