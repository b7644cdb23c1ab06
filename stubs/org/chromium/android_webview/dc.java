/*
 * Stand-in for the browser layer's view helper (android_webview.dc) of the native web core's Java (not served): only its class, which the core's startup
 * preloads (WebviewClassPreloadTask).
 */
package org.chromium.android_webview;

public class dc {
}
