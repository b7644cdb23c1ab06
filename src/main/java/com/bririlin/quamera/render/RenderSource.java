package com.bririlin.quamera.render;

import android.opengl.EGLContext;

/**
 * A source of frames for the camera render: it updates its texture on the GL thread and tells
 * its callback when a new frame is ready.
 */
public interface RenderSource {

    interface Callback {
        void onReady();
    }

    boolean makeCurrent(EGLContext context, int textureId);

    boolean isReady();

    void addCallback(Callback callback);

    int[] getTextureIds();

    float[] getMatrix();

    /**
     * Feeds this source to the render: the render draws again whenever a frame is ready.
     */
    default void attach(CameraRender render) {
        // Relies on CameraRender being a Callback; attach is addCallback with the render.
        addCallback(render);
    }
}
