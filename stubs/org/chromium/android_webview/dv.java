/*
 * Stand-in for the fullscreen toolkit's post-mask task of the native web core's Java (not served; the core's renamed
 * build calls it android_webview.dv): runs 100 ms after the fullscreen mask hid; the native fullscreen compositor it
 * would tell is not here, so it only records that it ran.
 */
package org.chromium.android_webview;

final class dv implements Runnable {
    private final FullScreenToolkit.MaskView.HideCallback callback;
    boolean ran;

    dv(FullScreenToolkit.MaskView.HideCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ran = true;
    }
}
