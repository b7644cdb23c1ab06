/*
 * Stand-in for the browser layer's media session of a page (native web core's Java, not served; the core's renamed build
 * calls it android_webview.ea): what a client hands back for a page's player.
 */
package org.chromium.android_webview;

public abstract class ea {
}
