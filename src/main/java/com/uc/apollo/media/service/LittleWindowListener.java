/*
 * Callbacks through which the little-window view passes surface changes, playback commands,
 * statistics, maximize and close requests, and window events to its owner.
 */
package com.uc.apollo.media.service;

import android.view.Surface;

import java.util.HashMap;

/* package */
interface LittleWindowListener {
    void onSurfaceChanged(int type, Surface surface);

    void exitLittleWin();

    void start();

    void pause();

    void seekTo(int msec);

    void onStatistics(int type, HashMap<String, String> data);

    void onMaximize();

    void onWindowEvent(int what);
}
