/*
 * Implements the scanner Logger's sink on android.util.Log. Each level maps to the matching Log
 * call, the builder becomes a String only at output, every message gets a fresh StringBuilder, and
 * debuggability follows DebugUtil.
 */
package com.quaretor.barcode.bridge;

import android.util.Log;

import com.alipay.mobile.bqcscanservice.Logger;
import com.quaretor.barcode.DebugUtil;

/**
 * The scan service's log sink: its lines go to the system log.
 */
public final class ScanServiceBridge implements Logger.LogSink {
    @Override
    public void logDebug(String tag, StringBuilder msg) {
        Log.d(tag, msg.toString());
    }

    @Override
    public void logInfo(String tag, StringBuilder msg) {
        Log.i(tag, msg.toString());
    }

    @Override
    public void logWarn(String tag, StringBuilder msg) {
        Log.w(tag, msg.toString());
    }

    @Override
    public void logError(String tag, StringBuilder msg) {
        Log.e(tag, msg.toString());
    }

    @Override
    public void logThrowable(String tag, StringBuilder msg, Throwable tr) {
        Log.e(tag, msg.toString(), tr);
    }

    @Override
    public boolean isDebuggable() {
        return DebugUtil.isDebuggable();
    }

    @Override
    public StringBuilder newBuilder() {
        // A new builder for each call keeps messages from different threads out of a shared
        // buffer.
        return new StringBuilder();
    }
}
