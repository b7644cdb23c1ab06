/*
 * Declares a native routine that takes NV21 input with offset and length, an output buffer, width,
 * height, angle and format.
 */
package com.uc.effect.util;

public class YuvUtil {

    private static native void nativeCompressNv21(byte[] inputData, int inputOffset, int inputLength,
                                                  byte[] outputData, int width, int height, int angle, int format);

}
