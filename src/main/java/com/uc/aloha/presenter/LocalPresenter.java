/*
 * Drives the local video screen. play hands the path to the player owned by the view. onNext and
 * onBack end the screen by setting finished and raising an event on the handler. mDuration, when
 * set above zero, is the length used in place of the probed one.
 */
package com.uc.aloha.presenter;

import android.app.Activity;

import com.garbeto.media.shortvideo.info.VideoProbe;
import com.garbeto.media.shortvideo.player.MagicPlayerView;
import com.uc.aloha.ALHCameraConfig;
import com.uc.aloha.framework.base.EventHandler;
import com.uc.aloha.framework.base.Params;
import com.uc.aloha.framework.bean.ALHVideoInfo;
import com.uc.aloha.params.ParamKeys;
import com.uc.aloha.view.LocalView;

/**
 * The local video screen's logic: plays the video and, on next, hands the screen (event 27) the
 * video with the kept part (from the chosen start, at most the upload limit long), its length and
 * start; back is event 13.
 */
public class LocalPresenter {
    private final String videoPath;
    private final ALHCameraConfig config;
    private final EventHandler handler;
    public final LocalView localView;
    public final MagicPlayerView player;
    /**
     * Video length in ms as known by the screen. A value of 0 or less makes onNext fall back to
     * the probe's duration.
     */
    public int mDuration;
    public boolean playTaskPosted;
    public boolean paused;
    public boolean finished;

    public LocalPresenter(Activity activity, String videoPath, ALHCameraConfig config, LocalView localView,
                          EventHandler handler) {
        this.videoPath = videoPath;
        this.config = config;
        this.localView = localView;
        this.handler = handler;
        this.player = localView.playerView;
    }

    /** Starts the video in the view's player. */
    public void play() {
        player.setDataSource(videoPath);
    }

    public void onBack() {
        finished = true;
        handler.handleEvent(13, null, null);
    }

    public void onNext(long startMs) {
        VideoProbe probe = new VideoProbe(videoPath);
        long duration = mDuration > 0 ? mDuration : probe.duration;
        // The kept length is whatever remains after the start, capped by the upload limit. For
        // example, a 90000 ms video started at 10000 with a 60000 limit keeps 80000 capped to
        // 60000, ending at 70000.
        long length = Math.min(duration - startMs, config.getMaxUploadDuration());
        ALHVideoInfo videoInfo = new ALHVideoInfo();
        videoInfo.setPath(videoPath);
        videoInfo.setWidth(probe.width);
        videoInfo.setHeight(probe.height);
        videoInfo.setDuration(length);
        videoInfo.setFrom(2);
        videoInfo.setRangeStartMs(startMs);
        videoInfo.setRangeEndMs(startMs + length);
        Params m = Params.obtain();
        m.put(ParamKeys.PARAM_1, videoInfo);
        m.put(ParamKeys.PARAM_2, length);
        m.put(ParamKeys.PARAM_3, startMs);
        finished = true;
        player.stop();
        handler.handleEvent(27, m, null);
        // Recycled right after the synchronous event, so the receiver must copy anything it needs
        // to keep.
        m.recycle();
    }
}
