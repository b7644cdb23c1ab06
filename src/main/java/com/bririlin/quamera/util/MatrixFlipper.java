package com.bririlin.quamera.util;

/**
 * Mirrors a 4x4 column-major matrix horizontally (x) and/or vertically (y).
 */
public final class MatrixFlipper {
    private MatrixFlipper() {
    }

    public static float[] flip(float[] matrix, boolean horizontal, boolean vertical) {
        // Negates column 0 (x) and column 1 (y) in place; the same array is returned.
        for (int row = 0; row < 4; row++) {
            if (horizontal) {
                matrix[row] = -matrix[row];
            }
            if (vertical) {
                matrix[4 + row] = -matrix[4 + row];
            }
        }
        return matrix;
    }
}
