/*
 * Deferred cleanup that releases a Surface and then closes the ImageReader that fed it;
 * ImageViewRenderSurface hands it to the listener when it does not own the surface.
 */
package org.chromium.content.browser;

import android.view.Surface;

final class SurfaceReleaser implements Runnable {
    private final Surface surface;
    private final android.media.ImageReader reader;
    @Override
    public final void run() {
        final Surface surface = this.surface;
        final android.media.ImageReader reader = this.reader;
        surface.release();
        reader.close();
    }
    SurfaceReleaser(Surface surface, android.media.ImageReader reader) {
        this.surface = surface;
        this.reader = reader;
    }
}
