package com.bririlin.quamera.util;

import android.util.Log;

/**
 * The camera library's log: messages are formatted only while a logger is set; reported errors
 * always go to the device log.
 */
public final class CameraLog {

    /**
     * The tag messages are written under; null turns formatted logging off.
     */
    public static String logger = "Quamera";

    private CameraLog() {
    }

    /**
     * Messages go under the given tag; logger only switches logging on or off.
     */
    public static void i(String tag, String format, Object... args) {
        // With logger null, nothing is formatted, so a bad format only throws while logging is on.
        if (logger != null) {
            Log.i(tag, String.format(format, args));
        }
    }

    public static void e(String tag, String format, Object... args) {
        if (logger != null) {
            Log.e(tag, String.format(format, args));
        }
    }

    public static void reportError(String type, String message) {
        Log.e(type, message);
    }
}
