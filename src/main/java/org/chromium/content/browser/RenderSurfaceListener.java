package org.chromium.content.browser;

import android.view.Surface;

/**
 * onSurfaceCreated takes only the surface; onSurfaceChanged also takes format and size.
 */
public interface RenderSurfaceListener {
    void onSurfaceDestroyed();

    void onSurfaceDestroyedAsync(Runnable task);

    void onSurfaceCreated(Surface surface);

    void onSurfaceChanged(Surface surface, int format, int width, int height);

    void onSizeChanged(int width, int height);

    void onFrameSubmitted();

    void onFrameUpdated();
}
