/*
 * Defines the surface that the player code drives. A caller adds the View from asView to its
 * layout and gives it a URL and a header map through setVideoURI. It then plays, pauses, seeks,
 * mutes or changes speed, and finishes with release. Callers can poll the current state through
 * isPlaying, getDuration, getCurrentPosition and canSeek, or follow changes through
 * VideoViewListener, whose callbacks cover preparation, first frame, buffering, seeking,
 * completion, errors and stream info.
 */
package com.uc.platform.elite.player;

import android.view.View;

import java.util.Map;

/**
 * 视频渲染层
 *
 */
public interface VideoView {
    View asView();
    
    void play();
    
    boolean isPlaying();
    
    void pause();
    
    void release();
    
    int getDuration();
    
    int getCurrentPosition();
    
    void seekTo(int msec);
    
    boolean canSeek();
    
    void setVideoURI(final String url, final Map<String, String> headers);
    
    void setMute(boolean isMute);
    
    
    /**
     * In PlayerVideoView, onProgressTick fires about every second while playing, and onSeek fires
     * on request before onSeekComplete.
     */
    interface VideoViewListener {
        void onPlay();
        
        void onPause();
        
        void onRelease();
        
        void onErrorMessage(int what, int extra, String msg);
        
        // 单次播放完成
        void onCompletion();
        
        void onPrepared(int width, int height);
        
        // Render first frame rendered
        void onFirstFrame();
        
        // Seek complete
        void onSeekComplete();
        
        // Progress tick while playing
        void onProgressTick();
        
        // Start buffering
        void onBufferStart();
        
        // Complete buffering
        void onBufferEnd();
        
        // Seek requested
        void onSeek(int seekMs);
        
        // Whether fast forward and backward are supported
        void onSeekable(boolean seekable);
        
        // Buffering progress changed
        void onProgressChanged(int seekMs);
        
        // Extra info
        void onVideoInfo(int what);
        
        /**
         * PlayerVideoView forwards the raw extra value of rotation info.
         */
        void onVideoRotation(int delta);
        
        /**
         * PlayerVideoView passes the largest value from the player's map info, 0 for an empty map.
         */
        void onBitrateChanged(int delta);
    }
    
    
    void setPlaySpeed(PlaySpeed speed);
    
    PlaySpeed getPlaySpeed();
}
