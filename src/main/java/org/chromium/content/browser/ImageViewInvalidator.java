/*
 * Runs on the main thread after the acquire thread takes an image: schedules a FrameReadyTask to
 * present that image, then invalidates the view.
 */
package org.chromium.content.browser;

import android.view.View;

import org.chromium.ui.m;

final class ImageViewInvalidator implements Runnable {
    private final ImageViewRenderSurface owner;
    ImageViewInvalidator(ImageViewRenderSurface owner) {
        this.owner = owner;
    }
    @Override
    public final void run() {
        final ImageViewRenderSurface owner = this.owner;
        final View view = owner.view;
        final Runnable runnable = new FrameReadyTask(owner);
        // When that call returns false, the task runs on the next animation frame instead.
        if (!m.c.a(m.c.a, runnable)) {
            view.postOnAnimation(runnable);
        }
        owner.view.invalidate();
    }
}
