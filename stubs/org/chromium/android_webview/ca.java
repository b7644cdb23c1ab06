/*
 * Stand-in for Chromium's render-process-gone detail of the native web core's Java (not served; the core's renamed build
 * calls it android_webview.ca: crashed a, renderer priority b).
 */
package org.chromium.android_webview;

public class ca {
    public boolean a;
    public int b;
}
