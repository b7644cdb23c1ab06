package com.quaretor.barcode.bridge;

import android.util.Log;

import com.alipay.ma.MaLogger;

/**
 * The MA decoder's log sink: its lines go to the system log.
 */
public final class MaRegistryBridge implements MaLogger.Sink {
    @Override
    public void log(String tag, String message) {
        // Every decoder line is written at debug level, whatever its severity.
        Log.d(tag, message);
    }
}
