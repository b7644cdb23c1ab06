// Stand-in for the Apollo SDK's com.uc.apollo.media.LittleWindowToolbar (Apollo media SDK, not served): the controls
// over the little window's video, told of the player's states, size, length and position and of the window's mode.
package com.uc.apollo.media;

import android.view.View;

public interface LittleWindowToolbar {
    View asView();

    void setVisibility(int visibility);

    void reset();

    void onSourceChanged(String pageUrl, String url, String title);

    void onPreparing();

    void onPrepared(int duration, int videoWidth, int videoHeight);

    void onPlay();

    void onPause();

    void onCompletion();

    void onDurationChanged(int duration);

    void onPositionChanged(int position);

    void onVideoSizeChanged(int width, int height);

    void onNormal();

    void onFloating();
}
