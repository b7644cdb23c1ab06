/*
 * Stand-in for the UT analytics SDK's log (com.alibaba.analytics.utils.Logger; Alibaba's analytics SDK, not served):
 * a tag and key/value pairs (a throwable with its stack) go to android.util.Log.
 */
package com.alibaba.analytics.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, Object... kvs) {
        Log.d("Analytics", line(tag, kvs));
    }

    static String line(String tag, Object... kvs) {
        StringBuilder line = new StringBuilder(String.valueOf(tag));
        for (Object kv : kvs) {
            line.append(' ').append(kv instanceof Throwable ? Log.getStackTraceString((Throwable) kv) : String.valueOf(kv));
        }
        return line.toString();
    }
}
