/*
 * Posted after each acquire: reports a submitted frame, then presents latestImage under the lock
 * and counts down framesToSkip.
 */
package org.chromium.content.browser;

final class FrameReadyTask implements Runnable {
    private final ImageViewRenderSurface owner;
    @Override
    public final void run() {
        final ImageViewRenderSurface owner = this.owner;
        owner.listener.onFrameSubmitted();
        synchronized (owner.lock) {
            owner.presentLatestImage(true);
            // After framesToSkip becomes 5, five runs set pendingFrame true and the sixth clears
            // it.
            owner.pendingFrame = owner.framesToSkip > 0;
            if (owner.framesToSkip > 0) {
                owner.framesToSkip--;
            }
        }
    }
    FrameReadyTask(ImageViewRenderSurface owner) {
        this.owner = owner;
    }
}
