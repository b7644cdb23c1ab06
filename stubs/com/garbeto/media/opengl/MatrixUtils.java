/*
 * Stand-in for the short-video engine's GL renderer (garbeto opengl, not in the tree, not served; the host has no GL):
 * 4x4 matrices for the GL filters.
 */
package com.garbeto.media.opengl;

import android.opengl.Matrix;

public final class MatrixUtils {
    private MatrixUtils() {
    }

    public static float[] createMatrix() {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        return m;
    }

    public static float[] create() {
        return createMatrix();
    }
}
