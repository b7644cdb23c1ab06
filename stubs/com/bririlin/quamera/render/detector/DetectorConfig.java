/*
 * Stand-in for the camera library's detector drawing target (a GL renderer that draws the render's texture, scaled to
 * the detector's size, into the image reader's surface under a shared EGL context; the host has no GL): it keeps the
 * sizes and draws nothing, so no image reaches the reader.
 */
package com.bririlin.quamera.render.detector;

import android.content.Context;
import android.opengl.EGLContext;
import android.view.Surface;

public class DetectorConfig {
    final int outputWidth;
    final int outputHeight;
    int inputWidth;
    int inputHeight;

    public DetectorConfig(Context context, int width, int height, Surface surface, EGLContext sharedContext) {
        outputWidth = width;
        outputHeight = height;
    }

    public void setInputSize(int width, int height) {
        inputWidth = width;
        inputHeight = height;
    }

    public void draw(int textureId, long timestamp) {
    }

    public void release() {
    }
}
