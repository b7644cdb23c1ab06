/*
 * Stand-in for Chromium's JsPromptResultReceiver of the native web core's Java (not served; the core's renamed build
 * calls it android_webview.ec: cancel a(), confirm a(text)).
 */
package org.chromium.android_webview;

public interface ec {
    void a();

    void a(String text);
}
