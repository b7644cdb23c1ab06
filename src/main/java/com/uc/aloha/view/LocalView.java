/*
 * Builds the local video screen in code: a back/next bar, a MagicPlayerView filling the space
 * left, and a SeekBar ranging over the video's length in milliseconds. Button taps go to the
 * LocalPresenter set by setUiObserver, and start and stop drive the player view.
 */
package com.uc.aloha.view;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.garbeto.media.shortvideo.player.MagicPlayerView;
import com.uc.aloha.ALHCameraConfig;
import com.uc.aloha.presenter.LocalPresenter;

/**
 * The local video screen: the video playing, a bar choosing where the kept part starts, a back and
 * a next button for the observer.
 */
public class LocalView extends LinearLayout {
    public final MagicPlayerView playerView;
    public final SeekBar startBar;
    private LocalPresenter observer;

    public LocalView(Activity activity, String videoPath, ALHCameraConfig config, int durationMs) {
        super(activity);
        setOrientation(VERTICAL);
        startBar = new SeekBar(activity);
        // A negative duration is clamped to 0. For example, 15000 gives a 0..15000 bar, and a
        // halfway drag sends 7500 to onNext.
        startBar.setMax(Math.max(durationMs, 0));
        LinearLayout bar = new LinearLayout(activity);
        Button back = new Button(activity);
        back.setText("<");
        back.setOnClickListener(v -> {
            // Taps before setUiObserver are ignored.
            if (observer != null) {
                observer.onBack();
            }
        });
        Button next = new Button(activity);
        next.setText(">");
        next.setOnClickListener(v -> {
            if (observer != null) {
                observer.onNext(startBar.getProgress());
            }
        });
        bar.addView(back);
        bar.addView(next);
        addView(bar);
        playerView = new MagicPlayerView(activity);
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(startBar);
    }

    public void setUiObserver(LocalPresenter observer) {
        this.observer = observer;
    }

    public void start() {
        // Resumes through the view's inner player, so the view's state field is set directly here;
        // with no player yet, nothing happens.
        if (playerView.player != null) {
            playerView.player.resume();
            playerView.mState = 3;
        }
    }

    public void stop() {
        playerView.stop();
    }
}
