/*
 * Stand-in for the browser layer's contents helper (android_webview.cx) of the native web core's Java (not served): only its class, which the core's startup
 * preloads (WebviewClassPreloadTask).
 */
package org.chromium.android_webview;

public class cx {
}
