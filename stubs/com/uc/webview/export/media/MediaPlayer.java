// Stand-in for the UC WebView SDK's public API (com.uc.webview.export.media, not served): an app's media player plugin, which the core's media glue (com/uc/media/glue) plays a page's media through; no U4 core.
package com.uc.webview.export.media;

/** An app's media player, driven by named commands; it reports back through its listener. */
public interface MediaPlayer {
    void setListener(MediaPlayerListener listener);

    Object execute(String name, int arg1, int arg2, Object arg3);
}
