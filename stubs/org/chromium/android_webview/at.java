/*
 * Stand-in for the browser layer's accessibility/visibility helper of the native web core's Java (not served; the
 * core's renamed build calls it android_webview.at): a_2 asks whether the contents are destroyed.
 */
package org.chromium.android_webview;

public final class at {
    private at() {
    }

    public interface a_2 {
        boolean a();
    }
}
