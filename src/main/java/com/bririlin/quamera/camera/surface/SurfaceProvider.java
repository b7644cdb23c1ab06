/*
 * Contract for objects that create a Surface of a given width and height and later release it.
 */
package com.bririlin.quamera.camera.surface;

import android.view.Surface;

public interface SurfaceProvider {
    Surface createSurface(int width, int height);

    void release();
}
