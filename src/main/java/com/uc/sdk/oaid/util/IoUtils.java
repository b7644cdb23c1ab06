/*
 * Closes a non-null Closeable, logging and swallowing any Throwable from close so cleanup never
 * propagates an error.
 */
package com.uc.sdk.oaid.util;

import static com.uc.sdk.oaid.util.Logger.logWarning;

import java.io.Closeable;

public final class IoUtils {

    public static void safeClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
                logWarning(ignored);
            }
        }
    }
}
