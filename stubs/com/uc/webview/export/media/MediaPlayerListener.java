// Stand-in for the UC WebView SDK's public API (com.uc.webview.export.media, not served): an app's media player plugin, which the core's media glue (com/uc/media/glue) plays a page's media through; no U4 core.
package com.uc.webview.export.media;

/** Hears an app's media player's events by name. */
public interface MediaPlayerListener {
    void onMessage(String name, int arg1, int arg2, Object arg3);
}
