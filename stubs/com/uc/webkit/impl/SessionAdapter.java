/*
 * Stand-in for the UC web core's media session adapter (com.uc.webkit.impl, native web core's Java, a host that is not
 * here): the app's player for a page's embedded media (the core's VideoPlayer) as the browser layer's session; it keeps
 * the player (null when the app gave none).
 */
package com.uc.webkit.impl;

import com.uc.webkit.VideoPlayer;

import org.chromium.android_webview.ea;

final class SessionAdapter extends ea {
    SessionAdapter(VideoPlayer player) {
        super(player);
    }
}
