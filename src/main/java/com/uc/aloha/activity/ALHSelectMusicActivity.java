/*
 * Full-screen portrait music picker. It builds a MusicSelectView and a MusicSelectController from
 * the "from" and "duration" extras, and handleEvent finishes the activity on runtime events 14 and
 * 76, returning the chosen data as the result for 76. onPause and onResume keep the preview in
 * step: playback that was running when the screen paused is flagged with resumeOnShow and
 * restarted on the next resume.
 */
package com.uc.aloha.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.uc.aloha.controller.MusicSelectController;
import com.uc.aloha.framework.base.Params;
import com.uc.aloha.framework.base.MessageListener;
import com.uc.aloha.framework.base.runtime.AlohaRuntime;
import com.uc.aloha.params.ParamKeys;
import com.uc.aloha.stats.StatsReporter;
import com.uc.aloha.view.music.MusicSelectView;

public class ALHSelectMusicActivity extends AlohaBaseActivity implements MessageListener {
    private MusicSelectController musicSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation and the no-title feature are set before super.onCreate, since Android
        // rejects requestWindowFeature once content has been added.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (shouldFinishEarly()) {
            return;
        }

        // from stays -1 and maxDuration 0 with no intent; an intent without the extras gives 0 for
        // both.
        int from = -1;
        long maxDuration = 0;
        Intent intent = getIntent();
        if (intent != null) {
            from = getIntent().getIntExtra("from", 0);
            maxDuration = getIntent().getLongExtra("duration", 0);
        }

        MusicSelectView musicView = new MusicSelectView(this, from);
        setContentView(musicView);

        musicSelector = new MusicSelectController(musicView, this, config, maxDuration, from);
    }

    @Override
    public final boolean handleEvent(int id, Params message, Params message1) {
        boolean handled = false;
        switch (id) {
            case 14:
                finish();
                handled = true;
                break;
            case 76:
                // The Intent stored under KEY_DATA becomes the RESULT_OK result for the caller
                // before the screen closes.
                setResult(Activity.RESULT_OK, (Intent) message.get(ParamKeys.KEY_DATA, false));
                finish();
                handled = true;
                break;
        }
        // Ids other than 14 and 76 go to the base handler.
        return handled || super.handleEvent(id, message, message1);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AlohaRuntime.register(5, this);
        AlohaRuntime.bindActivity(this);
        StatsReporter.onSelectMusicShow();

        // Only playback that onPause interrupted is resumed; a preview the user had already
        // stopped stays stopped.
        if (musicSelector != null && musicSelector.resumeOnShow) {
            musicSelector.resumePlayback();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (musicSelector != null) {
            if (musicSelector.messageSender != null) {
                // Message 2 is sent to the controller's sender on every pause, whether or not
                // anything is playing.
                musicSelector.messageSender.sendMessage(2, null, null);
            }
            if (musicSelector.mediaPlayer != null && musicSelector.mediaPlayer.isPlaying()) {
                // The flag is set before pausing so onResume knows this pause came from the
                // lifecycle.
                musicSelector.resumeOnShow = true;
                musicSelector.pausePlayback();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (musicSelector != null) {
            musicSelector.release();
        }
    }

}
