/*
 * Stand-in for Chromium's JsResultReceiver of the native web core's Java (not served; the core's renamed build calls it
 * android_webview.eg: cancel a(), confirm b()).
 */
package org.chromium.android_webview;

public interface eg {
    void a();

    void b();
}
