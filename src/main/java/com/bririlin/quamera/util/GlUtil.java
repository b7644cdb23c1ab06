package com.bririlin.quamera.util;

import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GL data helpers of the camera library: the full-screen quad (x, y, z, u, v per vertex, as a
 * triangle strip) and 4x4 matrices.
 */
public final class GlUtil {
    /**
     * The stride is 5 floats, 20 bytes: position at offset 0, texture coordinate at 12 bytes.
     */
    private static final float[] QUAD = {
            -1f, -1f, 0f, 0f, 0f,
            1f, -1f, 0f, 1f, 0f,
            -1f, 1f, 0f, 0f, 1f,
            1f, 1f, 0f, 1f, 1f,
    };

    private GlUtil() {
    }

    public static FloatBuffer createVertexBuffer() {
        // A direct, native-order buffer, as GL reads it: 20 floats times 4 bytes is 80 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(QUAD).position(0);
        return buffer;
    }

    /** A new identity matrix. */
    public static float[] createMatrix() {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        return matrix;
    }
}
