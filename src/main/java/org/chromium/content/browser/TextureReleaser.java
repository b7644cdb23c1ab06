/*
 * Deferred cleanup that releases the Surface and, when releaseTexture is set, its SurfaceTexture
 * as well. TextureViewRenderer sets the flag only when releasing from the destroyed callback,
 * whose false return leaves the texture for the app to release.
 */
package org.chromium.content.browser;

import android.graphics.SurfaceTexture;
import android.view.Surface;

final class TextureReleaser implements Runnable {
    private final Surface surface;
    private final boolean releaseTexture;
    private final SurfaceTexture texture;
    @Override
    public final void run() {
        final Surface surface = this.surface;
        final boolean releaseTexture = this.releaseTexture;
        final SurfaceTexture texture = this.texture;
        surface.release();
        if (releaseTexture) {
            texture.release();
        }
    }
    TextureReleaser(Surface surface, boolean releaseTexture, SurfaceTexture texture) {
        this.surface = surface;
        this.releaseTexture = releaseTexture;
        this.texture = texture;
    }
}
