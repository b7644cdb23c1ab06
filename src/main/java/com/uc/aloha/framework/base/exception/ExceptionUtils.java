package com.uc.aloha.framework.base.exception;

import android.util.Log;

/**
 * Turns a throwable into text for the SDK's logs.
 */
public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    public static String getStackTraceString(Throwable t) {
        // Android gives "" for a null throwable, and for a trace holding an UnknownHostException.
        return Log.getStackTraceString(t);
    }
}
