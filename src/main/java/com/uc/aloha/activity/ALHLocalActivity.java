/*
 * Previews a local video before it is published. It reads the video path, an optional local music
 * path and a duration from the launching intent, and closes when there is no path. Otherwise it
 * builds a LocalView and a LocalPresenter that observe each other and loads the video. Event 27
 * sends the chosen video to ALHPublishActivity with from=2 and the local music. onResume posts the
 * play task once and restarts the view after a pause, and onDestroy stops the player and the view.
 */
package com.uc.aloha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.uc.aloha.framework.base.Params;
import com.uc.aloha.framework.base.runtime.AlohaRuntime;
import com.uc.util.base.thread.BackgroundExecutor;
import com.uc.aloha.framework.bean.ALHVideoInfo;
import com.uc.aloha.params.ParamKeys;
import com.uc.aloha.presenter.LocalPresenter;
import com.uc.aloha.presenter.PlayTask;
import com.uc.aloha.stats.StatsReporter;
import com.uc.aloha.stats.ErrorStats;
import com.uc.aloha.view.LocalView;

public class ALHLocalActivity extends AlohaBaseActivity {

    private String videoPath;
    private String localMusicPath;
    private int mDuration;
    private LocalView localView;
    private LocalPresenter localPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            localMusicPath = intent.getStringExtra("local_music");
            ALHVideoInfo videoInfo = intent.getParcelableExtra("video_info");
            if (videoInfo != null) {
                videoPath = videoInfo.getPath();
            }
            // Duration defaults to 0 when the extra is absent.
            mDuration = intent.getIntExtra("local_duration", 0);
        }
        // A null or empty path, including when no intent or no video_info was passed, closes the
        // screen before any view is built.
        if (shouldFinishEarly() || TextUtils.isEmpty(videoPath)) {
            finish();
            return;
        }

        localView = new LocalView(this, videoPath, config, mDuration);
        localPresenter = new LocalPresenter(this, videoPath, config, localView, this);
        // The duration is also written straight into the presenter's field, next to the value the
        // view received in its constructor.
        localPresenter.mDuration = mDuration;
        localView.setUiObserver(localPresenter);
        // contentFrame is not created in this class; it comes from the base class.
        contentFrame.addView(localView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        loadVideo(videoPath);
    }

    @Override
    public final boolean handleEvent(int id, Params arg1, Params arg2) {
        boolean ret = false;
        switch (id) {
            case 13:
                finish();
                ret = true;
                break;
            case 27:
                // arg1 must hold PARAM_1 to PARAM_3. PARAM_2 and PARAM_3 have to be Long values,
                // because unboxing a missing one throws.
                ALHVideoInfo videoInfo = (ALHVideoInfo) arg1.get(ParamKeys.PARAM_1, false);
                long videoLen = (Long) arg1.get(ParamKeys.PARAM_2, false);
                long startRate = (Long) arg1.get(ParamKeys.PARAM_3, false);

                // Without a path nothing is launched, but event 27 is still reported as handled.
                if(videoInfo != null && !TextUtils.isEmpty(videoInfo.getPath())){
                    Intent intent = new Intent();
                    intent.setClass(AlohaRuntime.getAppContext(), ALHPublishActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("config", config);
                    intent.putExtra("from", 2);
                    intent.putExtra("video_info", videoInfo);
                    intent.putExtra("local_music", localMusicPath);
                    AlohaRuntime.getAppContext().startActivity(intent);
                }
                ret = true;
                break;
        }
        return ret || super.handleEvent(id, arg1, arg2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AlohaRuntime.register(2, this);
        AlohaRuntime.bindActivity(this);
        StatsReporter.reportLocalResume();
        LocalPresenter presenter = this.localPresenter;
        if (presenter != null) {
            // the play task is only posted on the first resume
            if (!presenter.playTaskPosted) {
                // The play task runs on executor queue 3, and the flag is set right after posting
                // so later resumes skip this step.
                BackgroundExecutor.post(3, new PlayTask(presenter));
                presenter.playTaskPosted = true;
            }
            // The view restarts only when the activity was paused, playback has not finished and
            // the view exists. The paused flag is then cleared.
            if (presenter.paused && !presenter.finished && presenter.localView != null) {
                presenter.localView.start();
            }
            presenter.paused = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalPresenter presenter = this.localPresenter;
        if (presenter != null) {
            // Pausing only sets the flag; the view keeps its state, and onResume uses the flag to
            // decide whether to restart it.
            presenter.paused = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalPresenter presenter = this.localPresenter;
        if (presenter != null) {
            // The player is stopped before the view on destroy.
            if (presenter.player != null) {
                presenter.player.stop();
            }
            if (presenter.localView != null) {
                presenter.localView.stop();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Pressing back records error code 11 and reports it, then the default handling runs.
            ErrorStats.setErrorCode(11);
            StatsReporter.reportBack(11);
        }
        return super.onKeyDown(keyCode, event);
    }
}
