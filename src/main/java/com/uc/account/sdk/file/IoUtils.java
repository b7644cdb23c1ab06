/*
 * Closes streams without letting an IOException reach the caller.
 */
package com.uc.account.sdk.file;

import java.io.Closeable;
import java.io.IOException;

/**
 * Quiet close for the streams FileUtils opens.
 */
public final class IoUtils {

    private IoUtils() {
    }

    public static void close(Closeable closeable) {
        // A null argument is a no-op.
        if (closeable == null) {
            return;
        }
        // Only IOException is swallowed; runtime exceptions from close still propagate.
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
