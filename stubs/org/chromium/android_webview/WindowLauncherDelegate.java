/*
 * Stand-in for the browser layer's window launcher delegate of the native web core's Java (not served): opens a new
 * window for a page's window.open; none is set here.
 */
package org.chromium.android_webview;

public interface WindowLauncherDelegate {
}
