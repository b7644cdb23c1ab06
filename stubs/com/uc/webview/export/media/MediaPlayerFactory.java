// Stand-in for the UC WebView SDK's public API (com.uc.webview.export.media, not served): an app's media player plugin, which the core's media glue (com/uc/media/glue) plays a page's media through; no U4 core.
package com.uc.webview.export.media;

import android.content.Context;

/** An app's factory of media players and controls for the pages' media. */
public interface MediaPlayerFactory {
    boolean valid();

    void init(Context context, Settings settings, String extra);

    MediaPlayer create(int type, Context context, String host, boolean quiet, boolean mute, String extra);

    MediaController createMediaController(int type, Context context, Object extra);
}
