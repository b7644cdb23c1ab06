package com.bririlin.quamera.util;

import android.opengl.GLES20;

/**
 * Reports pending GL errors of the current context to the library's error log.
 */
public final class GlTrace {
    private GlTrace() {
    }

    public static void checkGlError(String op) {
        int error;
        // Loops because GL may hold several error flags; each glGetError clears one.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            ErrorLog.warn(op + ": glError 0x" + Integer.toHexString(error));
        }
    }
}
