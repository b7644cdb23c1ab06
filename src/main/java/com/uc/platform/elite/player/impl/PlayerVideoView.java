/*
 * Wraps a legacy VideoPlayer as a VideoView. The constructor builds the player and registers one
 * anonymous VideoEventListener for every callback kind; that listener turns native callbacks into
 * VideoViewListener calls. play, pause, seekTo and setVideoURI pass straight through, while speed,
 * mute and precise seek are set through string options. A self-reposting runnable on a main-thread
 * handler sends a progress tick each second while playing. onStart starts it, and pause,
 * completion, error and destroy stop it. Buffering updates are throttled through lastProgress and
 * lastProgressTime.
 */
package com.uc.platform.elite.player.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.uc.platform.elite.legacy.VideoEventListener;
import com.uc.platform.elite.legacy.VideoPlayer;
import com.uc.platform.elite.legacy.VideoPlayerImpl;
import com.uc.platform.elite.legacy.VideoViewType;
import com.uc.platform.elite.player.PlaySpeed;
import com.uc.platform.elite.player.VideoView;
import com.uc.platform.elite.player.VideoView.VideoViewListener;

import java.util.Map;
import java.util.Set;

/**
 * Adapts the legacy VideoPlayer to VideoView and turns its callbacks into VideoViewListener
 * calls.
 */
public final class PlayerVideoView implements VideoView {
    final VideoViewListener listener;
    final VideoPlayer videoPlayer;
    Handler mMainThreadHandler;
    
    public PlayerVideoView(final Context context, final VideoViewListener videoViewListener) {
        // Bound to the main looper, so progress ticks run on the UI thread whichever thread builds
        // this view.
        mMainThreadHandler = new Handler(Looper.getMainLooper());
        this.listener = videoViewListener;
        final VideoViewType type = VideoViewType.APOLLO;
        VideoPlayer temp = null;
        VideoEventListener eventListener = new VideoEventListener() {
            @Override
            public void onDestroy() {
                videoViewListener.onRelease();
                // Stops the tick chain so the runnable does not keep reposting itself after the
                // player is destroyed.
                mMainThreadHandler.removeCallbacks(progressRunnable);
            }
            
            @Override
            public void onStart() {
                videoViewListener.onPlay();
                // Removing before posting keeps a single tick chain when onStart fires again,
                // instead of stacking a second once-a-second loop.
                mMainThreadHandler.removeCallbacks(progressRunnable);
                mMainThreadHandler.post(progressRunnable);
            }
            
            @Override
            public void onPause() {
                videoViewListener.onPause();
                mMainThreadHandler.removeCallbacks(progressRunnable);
            }
            
            @Override
            public void onPrepared(int width, int height) {
                videoViewListener.onPrepared(width, height);
            }
            
            @Override
            public void onMapInfo(final Map map) {
                // Reports the largest value in the map as the bitrate. Because it starts from 0,
                // an empty map or only non-positive values give 0; values 800 and 1200 give 1200.
                int rate = 0;
                Set set = map.entrySet();
                for (Object aSet : set) {
                    Map.Entry mapentry = (Map.Entry) aSet;
                    if ((int) mapentry.getValue() > rate) {
                        rate = (int) mapentry.getValue();
                    }
                }
                videoViewListener.onBitrateChanged(rate);
            }
            
            @Override
            public void onBufferingUpdate(int progress) {
                // Forwards only changed values, and only if more than 200 ms passed since the last
                // forward or progress is above 90. lastProgress is updated even when a value is
                // dropped, so that value is not resent. For example, 40 arriving 100 ms after a
                // forward is skipped, while 95 at that time is forwarded.
                if (lastProgress != progress) {
                    lastProgress = progress;
                    final long now = SystemClock.uptimeMillis();
                    if (now - lastProgressTime > 200 || progress > 90) {
                        lastProgressTime = now;
                        listener.onProgressChanged(progress);
                    }
                }
            }
            
            @Override
            public void onCompletion() {
                videoViewListener.onCompletion();
                mMainThreadHandler.removeCallbacks(progressRunnable);
            }
            
            @Override
            public boolean onInfo(int what, int extra) {
                // Maps selected info codes to listener callbacks. Codes not listed are ignored,
                // and every code returns true.
                switch (what) {
                    case 3:
                        videoViewListener.onFirstFrame();
                        break;
                    case 609:
                        videoViewListener.onSeekComplete();
                        break;
                    case 608: {
                        // seek support reported, then playback starts
                        videoViewListener.onSeekable(extra != -1);
                        play();
                        break;
                    }
                    case 702:
                        videoViewListener.onBufferEnd();
                        break;
                    case 701:
                        videoViewListener.onBufferStart();
                        break;
                    case 602:
                        videoViewListener.onVideoRotation(extra);
                        break;
                    case 901:
                        videoViewListener.onVideoInfo(extra);
                        break;
                    default:
                        break;
                }
                return true;
            }
            
            @Override
            public boolean onError(int what, int extra) {
                String errorMessage;
                // The message depends only on extra. Any value from -5999 to -5000 gets the
                // network-unavailable text before the switch is reached, and values not listed get
                // the generic playback-error text.
                if (extra >= -5999 && extra <= -5000) {
                    errorMessage = "网络不可用，请检查网络设置";
                } else {
                    switch (extra) {
                        case 0:
                        case -2:
                            errorMessage = "遇到未知错误";
                            break;
                        case -1004:
                            errorMessage = "网络未连接，请检查网络设置";
                            break;
                        case -5:
                        case -541478725:
                        case -1094995529:
                            errorMessage = "咦，视频读取出现问题鸟！";
                            break;
                        case -13:
                        case -14:
                        case -15:
                        case -16:
                            errorMessage = "暂无法播放该格式视频";
                            break;
                        case -104:
                            errorMessage = "遇到未知错误";
                            break;
                        default:
                            errorMessage = "哎呀，不好了，视频播放异常";
                            break;
                    }
                }
                videoViewListener.onErrorMessage(what, extra, errorMessage);
                // The tick chain stops on error and restarts only through another onStart.
                mMainThreadHandler.removeCallbacks(progressRunnable);
                return false;
            }
        };
        switch (type) {
            case APOLLO:
                temp = new VideoPlayerImpl(context, 0);
                break;
            default:
                break;
        }

        // The same listener object is registered for every callback kind, so all legacy events go
        // through the translations above.
        if (null != temp) {
            temp.setControlListener(eventListener);
            temp.setBufferingListener(eventListener);
            temp.setCompletionListener(eventListener);
            temp.setErrorListener(eventListener);
            temp.setExtraInfoListener(eventListener);
            temp.setInfoListener(eventListener);
            temp.setPreparedListener(eventListener);
            temp.setPlaybackListener(eventListener);
            temp.setPlayStateListener(eventListener);
            temp.setPlayerListener(eventListener);
            temp.setDetachListener(eventListener);
            temp.setDestroyListener(eventListener);
            temp.setMapInfoListener(eventListener);
            temp.setTrackListener(eventListener);
            temp.setStateListener(eventListener);
        }
        videoPlayer = temp;
        // Precise seeking is requested once, at construction, before any URI is set.
        videoPlayer.setOption("rw.instance.enable_precise_seek", "1");
        
        
        // -1 lets the first buffering update pass the change check.
        lastProgress = -1;
        lastProgressTime = 0;
    }
    
    @Override
    public View asView() {
        return videoPlayer.getView();
    }
    
    int lastProgress = -1;
    
    /**
     * Uptime of the last forwarded buffering update, compared with SystemClock.uptimeMillis in
     * onBufferingUpdate.
     */
    long lastProgressTime;
    
    @Override
    public void play() {
        videoPlayer.start();
    }
    
    @Override
    public boolean isPlaying() {
        return videoPlayer.isPlaying();
    }
    
    @Override
    public void pause() {
        videoPlayer.pause();
    }
    
    @Override
    public void release() {
        videoPlayer.destroy();
    }
    
    @Override
    public int getDuration() {
        return videoPlayer.getDuration();
    }
    
    @Override
    public int getCurrentPosition() {
        return videoPlayer.getCurrentPosition();
    }
    
    @Override
    public void seekTo(int msec) {
        videoPlayer.seekTo(msec);
        // onSeek fires as soon as the seek is issued; completion arrives separately as info code
        // 609.
        listener.onSeek(msec);
    }
    
    @Override
    public boolean canSeek() {
        // Reports seekable only when both backward and forward seeking are allowed.
        return videoPlayer.canSeekBackward() && videoPlayer.canSeekForward();
    }
    
    @Override
    public void setVideoURI(String url, Map<String, String> headers) {
        videoPlayer.setVideoURI(url, headers);
    }
    
    /**
     * Cached value returned by getPlaySpeed. The player is never queried, so this is the last
     * value set, or X100 until then.
     */
    private PlaySpeed playSpeed = PlaySpeed.X100;
    
    @Override
    public void setPlaySpeed(PlaySpeed speed) {
        playSpeed = speed;
        // The speed's value field is passed to the player as a string option.
        videoPlayer.setOption("rw.instance.set_playback_speed", String.valueOf(speed.value));
    }
    
    @Override
    public PlaySpeed getPlaySpeed() {
        return playSpeed;
    }
    
    private boolean ready = false;
    private boolean muted = false;

    /* Video Progress Tick */
    final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // While paused the tick is skipped, but the chain keeps rescheduling every 1000 ms
            // until a callback removes it.
            if (videoPlayer.isPlaying()) {
                listener.onProgressTick();
            }
            mMainThreadHandler.postDelayed(this, 1000);
        }
    };


    @Override
    public void setMute(boolean isMute) {
        muted = isMute;
        // Passed as the string "true" or "false".
        videoPlayer.setOption("rw.instance.mute", String.valueOf(isMute));
    }
}
