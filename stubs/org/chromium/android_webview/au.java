/*
 * Stand-in for the browser layer's contents observer registry of the native web core's Java (not served; the core's
 * renamed build calls it android_webview.au and its instance c()): tells the native side a page's contents were saved
 * to or restored from the back-forward cache, or prefetch URLs; there is no native side here.
 */
package org.chromium.android_webview;

public final class au {
    private static final au INSTANCE = new au();

    public static au c() {
        return INSTANCE;
    }

    public void o(long nativeContents, AwContents contents) {
    }

    public void q(long nativeContents, AwContents contents) {
    }

    public void r(long nativeContents, AwContents contents) {
    }

    public void a(long nativeContents, AwContents contents, String[] urls) {
    }
}
