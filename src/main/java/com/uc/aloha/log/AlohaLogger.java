package com.uc.aloha.log;

import android.util.Log;

import com.uc.aloha.AlohaConfig;

/**
 * The SDK's log; written only in debug mode (AlohaConfig.isDebug).
 */
public final class AlohaLogger {
    public static final AlohaLogger logger = new AlohaLogger();

    private AlohaLogger() {
    }

    /**
     * Writes under tag Aloha at debug level, and nothing otherwise.
     */
    public void debug(String msg) {
        if (AlohaConfig.isDebug) {
            Log.d("Aloha", msg);
        }
    }
}
