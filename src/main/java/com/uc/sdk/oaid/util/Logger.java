/*
 * Logging entry points for the OAID code, taking either a message or a throwable. Stack-trace text
 * is built from a throwable only while the private isDebug flag is true.
 */
package com.uc.sdk.oaid.util;

import android.util.Log;

/**
 * Only logOaid always writes to logcat, at ERROR level under the tag "OAID". The other methods
 * emit nothing.
 */
public final class Logger {

    private static final String LOG_TAG = "OAID";

    /**
     * Starts false, so by default logWarning and logError do no work at all.
     */
    private static boolean isDebug = false;

    public static void logWarning(Throwable t) {
        if (isDebug) {
            String message = Log.getStackTraceString(t);
        }
    }

    public static void logWarningMessage(String message) {

    }

    public static void logError(String message, Throwable t) {
        if (isDebug) {
            String total = message + "\n" + Log.getStackTraceString(t);
        }
    }

    public static void logErrorMessage(String message) {

    }

    public static void logDebug(String message) {

    }

    public static void logOaid(String message) {
        Log.println(Log.ERROR, LOG_TAG, message);
    }
}
