package com.bririlin.quamera.render;

import android.opengl.Matrix;

/**
 * Scales the unit quad so a source of one aspect ratio fills an output of another (centre crop):
 * the side that would leave a gap is stretched past the edge.
 */
final class AspectMatrix {
    private AspectMatrix() {
    }

    static void compute(int sourceWidth, int sourceHeight, int outputWidth, int outputHeight, float[] matrix) {
        float sourceRatio = (float) sourceWidth / sourceHeight;
        float outputRatio = (float) outputWidth / outputHeight;
        // A 16:9 source (1.78) in a square output scales x by 1.78; a 3:4 source there scales y by
        // 1.33.
        if (sourceRatio > outputRatio) {
            Matrix.scaleM(matrix, 0, sourceRatio / outputRatio, 1f, 1f);
        } else {
            Matrix.scaleM(matrix, 0, 1f, outputRatio / sourceRatio, 1f);
        }
    }
}
