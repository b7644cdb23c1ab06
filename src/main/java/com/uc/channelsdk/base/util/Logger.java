package com.uc.channelsdk.base.util;

import android.util.Log;

import com.uc.channelsdk.base.export.ChannelGlobalSetting;

/**
 * Log of the channel SDK: debug and info lines only when the SDK is set to debug.
 */
public final class Logger {

    /**
     * Read on every call, so changing the global setting takes effect at once.
     */
    private static boolean isDebug() {
        return ChannelGlobalSetting.getInstance().isDebug();
    }

    public static void d(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (isDebug()) {
            Log.d(tag, msg, tr);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug()) {
            Log.i(tag, msg);
        }
    }

    /**
     * Errors are logged whether or not debug is on.
     */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
