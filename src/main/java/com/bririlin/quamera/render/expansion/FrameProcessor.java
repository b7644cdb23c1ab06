/*
 * Declares one per-frame GL processing stage: surface-created and surface-changed hooks default to
 * doing nothing, while process, which takes a texture plus a nanosecond timestamp and returns a
 * non-null texture, and onRelease, both marked @GLThread, must be implemented.
 */
package com.bririlin.quamera.render.expansion;

import androidx.annotation.NonNull;

import com.bririlin.quamera.render.texture.TextureInfo;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public interface FrameProcessor {
    default void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    default void onSurfaceChanged(GL10 gl, int width, int height) {

    }

    @GLThread
    @NonNull
    TextureInfo process(@NonNull TextureInfo texture, long timestampNs);

    @GLThread
    void onRelease();
}
