/*
 * Stand-in for the UC web core's embed surface update task (org.chromium.content.browser, native web core's Java, a host
 * that is not here): posted on the surface's layout until the frames caught up with the invalidates; it redraws the
 * layout and clears itself from the surface.
 */
package org.chromium.content.browser;

public final class SurfaceUpdateRunnable implements Runnable {
    private final EmbedSurface surface;

    public SurfaceUpdateRunnable(EmbedSurface surface) {
        this.surface = surface;
    }

    @Override
    public void run() {
        surface.ensureUpdateRunnable = null;
        if (surface.container != null) {
            surface.container.invalidate();
        }
    }
}
