/*
 * Sends every message to the device log under one fixed tag. The fail method logs without
 * throwing: the new IllegalStateException only carries the caller's stack trace into the entry,
 * and handleException does the same with a fixed message.
 */
package com.bririlin.quamera.util;

import android.util.Log;

/**
 * The camera library's error log: failures and caught exceptions are written to the device log.
 */
public final class ErrorLog {

    private static final String TAG = "Quamera";

    private ErrorLog() {
    }

    public static void fail(String message) {
        Log.e(TAG, message, new IllegalStateException(message));
    }

    /**
     * This is the only method here that logs without a throwable.
     */
    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void logError(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void logException(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void handleException() {
        Log.e(TAG, "task failed", new Exception());
    }
}
