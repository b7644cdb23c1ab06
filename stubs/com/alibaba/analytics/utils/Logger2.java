/*
 * Stand-in for the UT analytics SDK's log (com.alibaba.analytics.utils.Logger2; Alibaba's analytics SDK, not served):
 * a tag and key/value pairs (or a throwable) go to android.util.Log.
 */
package com.alibaba.analytics.utils;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static void d(String tag, Object... kvs) {
        Log.d("Analytics", Logger.line(tag, kvs));
    }

    public static void e(String tag, Object... kvs) {
        Log.e("Analytics", Logger.line(tag, kvs));
    }
}
