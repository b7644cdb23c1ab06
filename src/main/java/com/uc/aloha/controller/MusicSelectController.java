/*
 * Connects a MusicSelectView to its screen. The view reports plays, picks and back presses through
 * the Listener methods, and this class turns them into MediaPlayer playback or events for the
 * activity's handleEvent. The list is filled once at construction, from the preloaded page or from
 * page 1 fetched in the background. At most one MediaPlayer exists at a time, because play, pick
 * and release each free the previous one first.
 */
package com.uc.aloha.controller;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.uc.aloha.ALHCameraConfig;
import com.uc.aloha.activity.AlohaBaseActivity;
import com.uc.aloha.framework.base.Params;
import com.uc.aloha.framework.material.MusicMaterialBean;
import com.uc.aloha.params.ParamKeys;
import com.uc.aloha.preload.PreloadRuntime;
import com.uc.aloha.view.music.MusicSelectView;
import com.uc.util.base.thread.BackgroundExecutor;

import java.util.List;

/**
 * The music picker's logic: lists the server's music (the preloaded first page when there is one),
 * plays a tapped piece and answers the chosen one (or none) to the screen as its result (event 76);
 * back is event 14.
 */
public class MusicSelectController implements MusicSelectView.Listener {
    private final AlohaBaseActivity activity;
    private final long maxDuration;
    private final int from;
    public final MusicSelectView messageSender;
    public MediaPlayer mediaPlayer;
    public boolean resumeOnShow;

    public MusicSelectController(MusicSelectView view, AlohaBaseActivity activity, ALHCameraConfig config,
                                 long maxDuration, int from) {
        this.messageSender = view;
        this.activity = activity;
        this.maxDuration = maxDuration;
        this.from = from;
        view.setListener(this);
        List<MusicMaterialBean> first = PreloadRuntime.Instance.getInstance().takeMusicFirstPage();
        if (first != null) {
            view.addMusic(first);
        } else {
            BackgroundExecutor.post(1, () -> {
                final List<MusicMaterialBean> page = PreloadRuntime.loadMusicPage(1);
                if (page != null) {
                    // addMusic touches the view, so it is posted back to the UI thread; a failed
                    // load (null) adds nothing.
                    activity.runOnUiThread(() -> view.addMusic(page));
                }
            });
        }
    }

    @Override
    public void onPlay(MusicMaterialBean music) {
        release();
        // A local piece without a path falls back to its download URL; for example, isLocal true
        // with an empty path plays from the network.
        String source = music.isLocal() && !TextUtils.isEmpty(music.getLocalPath()) ? music.getLocalPath()
                : music.getDownloadUrl();
        if (TextUtils.isEmpty(source)) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(source);
            // prepareAsync returns at once and playback starts from the prepared callback, so the
            // UI thread never blocks on buffering.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // If setDataSource or prepareAsync fails, no player is left behind, so later pause and
            // resume calls find null and do nothing.
            release();
        }
    }

    @Override
    public void onUse(MusicMaterialBean music) {
        release();
        Intent intent = new Intent();
        intent.putExtra("music_info", music);
        intent.putExtra("from", from);
        intent.putExtra("duration", maxDuration);
        Params m = Params.obtain();
        m.put(ParamKeys.KEY_DATA, intent);
        // The intent travels in the Params under KEY_DATA, and the Params is recycled right after,
        // so handleEvent must use it during the call.
        activity.handleEvent(76, m, null);
        m.recycle();
    }

    @Override
    public void onBack() {
        activity.handleEvent(14, null, null);
    }

    public void pausePlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void resumePlayback() {
        resumeOnShow = false;
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
