// Stand-in for the Apollo SDK's VideoView (com.uc.apollo.widget.VideoView): the view plays through the
// stand-in com.uc.apollo.media.MediaPlayer (a client of the tree's player holder and backend; the
// system player where the native core is missing), passes its options to that player, and reports the
// states and Apollo info codes its callers wait for:
// prepared, 608 (seekable) after prepare, 609 (seek complete), extra info 1003/1004 on start/pause.
package com.uc.apollo.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.uc.apollo.Settings;
import com.uc.apollo.media.MediaPlayer;

import java.util.HashMap;
import java.util.Map;

public class VideoView extends FrameLayout {
    public interface OnLittleWinLifetimeListener {
        void onMessage(Object message);
    }

    public interface OnExtraInfoListener {
        void onExtraInfo(MediaPlayer mediaPlayer, int what, int extra, Object extraInfo);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra, long wallTime, String timeString, HashMap<String, String> extraMap);
    }

    static final int STATE_ERROR = -1;
    static final int STATE_IDLE = 0;
    static final int STATE_PREPARING = 1;
    static final int STATE_PREPARED = 2;
    static final int STATE_PLAYING = 3;
    static final int STATE_PAUSED = 4;
    static final int STATE_COMPLETED = 5;

    private static OnLittleWinLifetimeListener sLittleWinLifetimeListener;

    private final SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private MediaPlayer mMediaPlayer;
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;
    private int mSeekWhenPrepared = -1;
    private final Map<String, String> mOptions = new HashMap<>();

    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;
    private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnInfoListener mOnInfoListener;
    private OnExtraInfoListener mOnExtraInfoListener;

    public VideoView(Context context, int scaleMode, boolean leakResistant) {
        super(context);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mSurfaceHolder = holder;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mSurfaceHolder = null;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(null);
                }
            }
        });
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static void setOnLittleWinLifetimeListener(OnLittleWinLifetimeListener listener) {
        sLittleWinLifetimeListener = listener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnExtraInfoListener(OnExtraInfoListener l) {
        mOnExtraInfoListener = l;
    }

    public void setOption(int key, String value) {
        mOptions.put(String.valueOf(key), value);
    }

    /** Options go to the player once it is open (again after it prepared); every option is kept for getOption. */
    public boolean setOption(String key, String value) {
        mOptions.put(key, value);
        applyOption(key, value);
        return true;
    }

    public String getOption(String key) {
        return mOptions.get(key);
    }

    private void applyOption(String key, String value) {
        if (mMediaPlayer != null && value != null) {
            mMediaPlayer.setOption(key, value);
        }
    }

    public void setVideoURI(Uri uri, Map<String, String> headers) {
        release();
        Map<String, String> requestHeaders = new HashMap<>();
        if (headers != null) {
            requestHeaders.putAll(headers);
        }
        Settings.Provider provider = Settings.getProvider();
        if (provider != null) {
            String userAgent = provider.getUserAgent(uri);
            if (!TextUtils.isEmpty(userAgent) && !requestHeaders.containsKey("User-Agent")) {
                requestHeaders.put("User-Agent", userAgent);
            }
            String cookie = provider.getCookie(uri);
            if (!TextUtils.isEmpty(cookie) && !requestHeaders.containsKey("Cookie")) {
                requestHeaders.put("Cookie", cookie);
            }
        }
        final MediaPlayer mp = new MediaPlayer();
        mMediaPlayer = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player, int width, int height, int duration) {
                if (mMediaPlayer != mp) {
                    return;
                }
                mCurrentState = STATE_PREPARED;
                for (Map.Entry<String, String> option : mOptions.entrySet()) {
                    applyOption(option.getKey(), option.getValue());
                }
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mp, width, height, duration);
                }
                // 608: seek support, -1 for a source without a duration (a live stream)
                dispatchInfo(608, duration > 0 ? duration : -1);
                if (mSeekWhenPrepared >= 0) {
                    seekTo(mSeekWhenPrepared);
                }
                if (mTargetState == STATE_PLAYING && mCurrentState != STATE_PLAYING) {
                    start();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                mCurrentState = STATE_COMPLETED;
                mTargetState = STATE_COMPLETED;
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mp);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                mCurrentState = STATE_ERROR;
                mTargetState = STATE_ERROR;
                return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer player, int what, int extra) {
                return dispatchInfo(what, extra);
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer player, int percent) {
                if (mOnBufferingUpdateListener != null) {
                    mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
                }
            }
        });
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer player) {
                // 609: seek complete
                dispatchInfo(609, mp.getCurrentPosition());
            }
        });
        dispatchExtraInfo(1010, 0, "SYSTEM");
        dispatchExtraInfo(1011, 0, uri);
        try {
            mp.setDataSource(getContext(), uri, requestHeaders);
            if (mSurfaceHolder != null) {
                mp.setDisplay(mSurfaceHolder);
            }
            mp.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (Exception e) {
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mp, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    boolean dispatchInfo(int what, int extra) {
        return mOnInfoListener != null
                && mOnInfoListener.onInfo(mMediaPlayer, what, extra, System.currentTimeMillis(), "", new HashMap<String, String>());
    }

    void dispatchExtraInfo(int what, int extra, Object info) {
        if (mOnExtraInfoListener != null) {
            mOnExtraInfoListener.onExtraInfo(mMediaPlayer, what, extra, info);
        }
    }

    boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
            // 1003: playback started
            dispatchExtraInfo(1003, 0, null);
        }
        mTargetState = STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
            // 1004: playback paused
            dispatchExtraInfo(1004, 0, null);
        }
        mTargetState = STATE_PAUSED;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public int getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = -1;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public boolean canSeekBackward() {
        return isInPlaybackState() && mMediaPlayer.getDuration() > 0;
    }

    public boolean canSeekForward() {
        return isInPlaybackState() && mMediaPlayer.getDuration() > 0;
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            if (isInPlaybackState()) {
                mMediaPlayer.stop();
            }
            release();
        }
        mTargetState = STATE_IDLE;
    }

    public void destroy() {
        release();
        mTargetState = STATE_IDLE;
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.destroy();
            mMediaPlayer = null;
        }
        mCurrentState = STATE_IDLE;
        mSeekWhenPrepared = -1;
    }

    public MediaView getMediaView() {
        return new MediaView() {
            @Override
            public int getMediaPlayerClientCount() {
                return mMediaPlayer != null ? mMediaPlayer.getClientCount() : 0;
            }
        };
    }
}
