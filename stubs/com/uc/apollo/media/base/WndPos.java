// Stand-in for the Apollo SDK's com.uc.apollo.media.base.WndPos (Apollo media SDK, not served): where the little
// window is: its layout position and size (x, y, w, h, shadow included) and its top-left corner on the screen.
package com.uc.apollo.media.base;

public final class WndPos {
    public int screenX;
    public int screenY;
    public int x;
    public int y;
    public int w;
    public int h;

    /** How far below its layout y the window shows on screen: the status bar it is laid out under. */
    public int getStatusBarHeight() {
        return Math.max(screenY - y, 0);
    }
}
