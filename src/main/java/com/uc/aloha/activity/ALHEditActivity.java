/*
 * Uses a full-screen portrait window and closes at once unless RuntimeHolder holds a valid edit
 * result. Otherwise it fills a FrameLayout with an EditView that an EditPresenter drives. The only
 * lifecycle work is stats reporting and, on resume, registering with AlohaRuntime under key 8.
 */
package com.uc.aloha.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.uc.aloha.AlohaConfig;
import com.uc.aloha.core.RuntimeHolder;
import com.uc.aloha.framework.base.runtime.AlohaRuntime;
import com.uc.aloha.edit.EditResult;
import com.uc.aloha.presenter.EditPresenter;
import com.uc.aloha.stats.StatsReporter;
import com.uc.aloha.view.EditView;

/**
 * Edit screen. It shows an EditView for the edit result held in RuntimeHolder.
 */
public class ALHEditActivity extends AlohaBaseActivity {

    private FrameLayout contentFrame;
    private EditView editView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window settings are applied before super.onCreate, because the no-title feature must be
        // requested before any content is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (shouldFinishEarly()) {
            return;
        }

        EditResult editResult = RuntimeHolder.InstanceHolder.getInstance().editResult;
        // A null or invalid result closes the screen before any view is created, so contentFrame
        // and editView stay null.
        if (editResult == null || !editResult.isVaild()) {
            finish();
            return;
        }

        contentFrame = new FrameLayout(this);
        setContentView(contentFrame);

        // The presenter is built on the activity and passed to the view; the activity keeps a
        // reference to the view only.
        EditPresenter presenter = new EditPresenter(this);
        editView = new EditView(this, presenter);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentFrame.addView(editView, params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatsReporter.reportEditResume();
        AlohaRuntime.register(8, this);
        AlohaRuntime.bindActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stop stats are skipped in debug builds.
        if (!AlohaConfig.isDebug) {
            StatsReporter.reportEditStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
