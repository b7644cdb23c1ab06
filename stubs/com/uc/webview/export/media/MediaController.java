// Stand-in for the UC WebView SDK's public API (com.uc.webview.export.media, not served): an app's media controls, which the core's media glue renders a player through; no U4 core.
package com.uc.webview.export.media;

import android.view.Surface;
import android.view.View;

/** An app's controls for a page's media player: its views, and the player it drives. */
public abstract class MediaController {
    /** The player the controls drive. */
    public interface MediaPlayerControl {
        void setSurface(Surface surface);

        Object execute(String name, int arg1, int arg2, Object arg3);

        void notify(String name, long arg1, long arg2, Object arg3);
    }

    private MediaPlayerControl mControl;

    public void setMediaPlayerControl(MediaPlayerControl control) {
        mControl = control;
    }

    public MediaPlayerControl getMediaPlayerControl() {
        return mControl;
    }

    public abstract View asView();

    public abstract void onMessage(String name, long arg1, long arg2, Object arg3);

    public View getSuperToolbar() {
        return null;
    }

    public View getExtendView(int type, Object extra) {
        return null;
    }
}
