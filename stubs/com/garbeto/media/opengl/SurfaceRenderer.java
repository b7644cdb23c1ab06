/*
 * Stand-in for the short-video engine's GL renderer (garbeto opengl, not in the tree, not served; the host has no GL):
 * the decoder's output surface over an external texture; texture 0, its frames are not drawn.
 */
package com.garbeto.media.opengl;

import android.graphics.SurfaceTexture;
import android.opengl.Matrix;
import android.view.Surface;

public class SurfaceRenderer {
    public int textureId;
    public final SurfaceTexture surfaceTexture = new SurfaceTexture(0);
    public final Surface mSurface = new Surface(surfaceTexture);

    public void updateTexture(float[] matrix) {
        getTransformMatrix(matrix);
    }

    public void getTransformMatrix(float[] matrix) {
        Matrix.setIdentityM(matrix, 0);
    }
}
