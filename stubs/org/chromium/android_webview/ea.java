/*
 * Stand-in for the browser layer's media session of a page (native web core's Java, not served; the core's renamed build
 * calls it android_webview.ea): what a client hands back for a page's player; it holds the app's player (the core's
 * VideoPlayer, the embed view client of the element).
 */
package org.chromium.android_webview;

public abstract class ea {
    public final com.uc.webkit.VideoPlayer player;

    protected ea(com.uc.webkit.VideoPlayer player) {
        this.player = player;
    }
}
