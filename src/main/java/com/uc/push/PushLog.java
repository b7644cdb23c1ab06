/*
 * Prefixes every push-client log line with the channel and process recorded by init. setDebug
 * gates the info path, and info and error are aliases of i and e.
 */
package com.uc.push;

import android.content.Context;
import android.util.Log;

/**
 * Log of the push client. Info lines are written only in debug mode; errors always.
 */
public final class PushLog {
    private static boolean sDebug;
    /**
     * Empty until init runs, so earlier lines carry no prefix.
     */
    private static String sPrefix = "";

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context, String channel, String processName, boolean isMainProcess) {
        // For example, channel "mi" in process "app:push" outside the main process gives
        // "[mi|app:push] "; in the main process "|main" comes before the closing bracket.
        sPrefix = "[" + channel + "|" + processName + (isMainProcess ? "|main" : "") + "] ";
    }

    public static void i(String tag, String message) {
        if (sDebug) {
            Log.i(tag, sPrefix + message);
        }
    }

    public static void info(String tag, String message) {
        i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, sPrefix + message);
    }

    public static void error(String tag, String message) {
        e(tag, message);
    }
}
