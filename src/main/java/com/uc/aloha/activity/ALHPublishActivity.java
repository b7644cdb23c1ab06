/*
 * Hosts the video publish screen. It reads the parcelable "video_info" and an int "from" launch
 * code from the intent, builds a PublishController and stacks its view into contentFrame, then
 * passes each lifecycle step on to that controller. onResume re-registers with AlohaRuntime under
 * id 3 and restarts or resumes preview playback; onPause pauses the view and media player;
 * onDestroy stops the components and releases the native player. The controller is created only in
 * onCreate, so the later callbacks rely on the fields set there.
 */
package com.uc.aloha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garbeto.media.shortvideo.player.MagicPlayerView;
import com.uc.aloha.AlohaConfig;
import com.uc.aloha.controller.PageComponent;
import com.uc.aloha.controller.PublishController;
import com.uc.aloha.framework.base.MessageListener;
import com.uc.aloha.framework.base.runtime.AlohaRuntime;
import com.uc.util.base.thread.BackgroundExecutor;
import com.uc.aloha.framework.bean.ALHVideoInfo;
import com.uc.aloha.framework.material.MusicMaterialBean;
import com.uc.aloha.stats.ErrorStats;
import com.uc.aloha.stats.StatsReporter;

public class ALHPublishActivity extends AlohaBaseActivity implements MessageListener {
    private ALHVideoInfo videoInfo;
    private PublishController publishPanel;
    /**
     * Launch-source code from the "from" extra, 4 when absent; in onDestroy a negative value or 3
     * also tears down AlohaRuntime.
     */
    private int mFrom = 4;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        if (getIntent() != null) {
            Intent intent = getIntent();
            videoInfo = intent.getParcelableExtra("video_info");
            mFrom = intent.getIntExtra("from", 4);
        }
        final Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Without video info there is nothing to publish, so the screen closes before the
        // controller exists; the return keeps the controller and views from being built.
        if (shouldFinishEarly() || videoInfo == null) {
            finish();
            return;
        }

        // 初始化发布面板
        publishPanel = new PublishController(this, getIntent(), config, videoInfo, this);

        // 添加contentView
        contentFrame.addView(new View(this), -1, -1);
        // The empty full-size View (-1 is MATCH_PARENT) was added first, so the publish view is
        // layered on top of it.
        contentFrame.addView(publishPanel.publishView);
    }

    /**
     * 背景音乐选择结果回调
     */
    @Override
    protected final void onMusicSelected(final MusicMaterialBean musicMaterial, int from) {
        super.onMusicSelected(musicMaterial, from);
        if (publishPanel != null) {
            publishPanel.onMusicSelected(musicMaterial, from);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration and binding are redone on every resume so runtime messages reach this
        // instance again after another screen has been in front.
        AlohaRuntime.register(3, this);
        AlohaRuntime.bindActivity(this);

        //统计
        StatsReporter.onPublishShow();
        // Cleared before the playback check, so that check turns on isPrepared and isExporting
        // alone.
        publishPanel.isPaused = false;
        if (publishPanel.isPrepared && !publishPanel.isExporting && !publishPanel.isPaused) {
            // With needRestart set, the pending play runnable is dropped and the player stopped;
            // it is re-initialised only if a surface exists, otherwise only its state is set to 1.
            // Without it, playback simply starts again at position 0.
            if (publishPanel.needRestart) {
                BackgroundExecutor.removeRunnable(publishPanel.playRunnable);
                if (publishPanel.playerView != null) {
                    publishPanel.playerView.stop();
                    MagicPlayerView playerView = publishPanel.playerView;
                    if (playerView.mSurface != null) {
                        playerView.initPlayer(playerView.reverse, true);
                    } else {
                        playerView.mState = 1;
                    }
                }
            } else {
                publishPanel.startPlay(0L);
            }
            // The restart request is consumed once handled, so the next resume takes the plain
            // startPlay(0) path.
            publishPanel.needRestart = false;
        }
        // Components are resumed whether or not playback was started above.
        for (PageComponent component : publishPanel.components) {
            component.onResume();
        }
        publishPanel.publishView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计
        if (!AlohaConfig.skipPauseStats) {
            // The hide event is skipped while AlohaConfig.skipPauseStats is set.
            StatsReporter.onPublishHide();
        }
        if (publishPanel != null) {
            publishPanel.publishView.pause();
            publishPanel.isPaused = true;
            // isPaused is set before pausing so controller code that checks it sees the paused
            // state.
            publishPanel.pauseMediaPlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (publishPanel != null) {
            for (PageComponent component : publishPanel.components) {
                component.onStop();
            }
            if (publishPanel.playerView != null) {
                // The player is stopped before its native player is released.
                publishPanel.playerView.stop();
                MagicPlayerView playerView = publishPanel.playerView;
                if (playerView.player != null) {
                    playerView.player.release();
                }
            }
        }
        // Only launch codes below 0 or equal to 3 end the shared runtime here; other sources leave
        // it running.
        if (mFrom < 0 || mFrom == 3) {
            AlohaRuntime.onDestory();
        }
    }

    /**
     * 拦截back
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back records exit reason 6 to both stats sinks, then still falls through to the base
            // handling, so the screen closes as usual.
            ErrorStats.recordExit(6);
            StatsReporter.onPublishExit(6);
        }
        return super.onKeyDown(keyCode, event);
    }
}
