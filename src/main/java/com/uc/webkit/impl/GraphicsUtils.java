/*
 * Graphics hooks shared with native code. Two native calls return software and GL draw function
 * tables as longs. Native code reads a Canvas's width and height through the two static helpers.
 */
package com.uc.webkit.impl;

import android.graphics.Canvas;

import org.chromium.base.annotations.CalledByNative;

abstract class GraphicsUtils {
    static native long nativeGetDrawSWFunctionTable();

    private static native long nativeGetDrawGLFunctionTable();

    @CalledByNative
    private static int getCanvasWidth(Canvas canvas) {
        return canvas.getWidth();
    }

    @CalledByNative
    private static int getCanvasHeight(Canvas canvas) {
        return canvas.getHeight();
    }
}
