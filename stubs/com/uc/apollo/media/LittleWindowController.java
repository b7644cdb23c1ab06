// Stand-in for the Apollo SDK's com.uc.apollo.media.LittleWindowController (Apollo media SDK, not served): what a
// little window toolbar may do: read and move the window, control playback, go back to full screen, close.
package com.uc.apollo.media;

import com.uc.apollo.media.base.WndPos;

public interface LittleWindowController {
    WndPos getWinPosition();

    void pause();

    void play();

    void seekTo(int msec);

    void moveTo(int x, int y, int w, int h);

    void maximize();

    void close();
}
