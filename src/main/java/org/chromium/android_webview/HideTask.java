/*
 * Runnable posted by FullScreenLayout.scheduleHide. It re-applies the full-screen window settings
 * once the layout's lastShowTime deadline has passed, and skips runs made stale by a later
 * schedule.
 */
package org.chromium.android_webview;

final class HideTask implements Runnable {
    @Override
    public final void run() {
        FullScreenToolkit.FullScreenLayout container = this.container;
        if (container.windowState != null) {
            if (System.currentTimeMillis() < container.lastShowTime) {
                return;
            }

            container.windowState.enterFullscreen();
        }

    }

    private final FullScreenToolkit.FullScreenLayout container;

    HideTask(FullScreenToolkit.FullScreenLayout container) {
        this.container = container;
    }
}
