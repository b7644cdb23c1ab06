/*
 * Lets native code run close, available, read and skip on an InputStream without handling Java
 * exceptions. Each method catches IOException and returns codes instead. Results from the stream
 * are clamped to at least -1, leaving -2 free to mean that an IOException occurred.
 */
package org.chromium.android_webview;

import java.io.IOException;
import java.io.InputStream;

import org.chromium.base.annotations.CalledByNative;

class InputStreamUtil {
    private static String buildErrorMessage(String methodName) {
        return "Got exception when calling " + methodName + "() on an "
                + "InputStream returned from shouldInterceptRequest. This will cause the related "
                + "request to fail.";
    }

    /**
     * An IOException from close is caught, and the caller gets no sign of it.
     */
    @CalledByNative
    public static void close(InputStream stream) {
        try {
            stream.close();
        } catch (IOException e) {
            buildErrorMessage("close");
        }
    }

    @CalledByNative
    public static int available(InputStream stream) {
        try {
            // Results are clamped to -1 so that -2 is left to signal an error.
            return Math.max(-1, stream.available());
        } catch (IOException e) {
            buildErrorMessage("available");
        }
        return -2;
    }

    @CalledByNative
    public static int read(InputStream stream, byte[] data, int offset, int length) {
        try {
            // -1 keeps its end-of-stream meaning, and -2 can only come from an exception, so
            // native code can tell the two apart.
            return Math.max(-1, stream.read(data, offset, length));
        } catch (IOException e) {
            buildErrorMessage("read");
        }
        return -2;
    }

    @CalledByNative
    public static long skip(InputStream stream, long bytecount) {
        try {
            // The long result is clamped the same way as read's, so a negative skip count reads as
            // -1 and an IOException as -2.
            return Math.max(-1, stream.skip(bytecount));
        } catch (IOException e) {
            buildErrorMessage("skip");
        }
        return -2;
    }
}
