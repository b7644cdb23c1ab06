/*
 * Static wrappers for the share SDK that pass info and error lines, with an optional throwable,
 * straight to android.util.Log under the caller's tag.
 */
package com.uc.share.sdk.base;

import android.util.Log;

/**
 * Log of the share SDK.
 */
public final class ShareLog {

    public static void i(String tag, String content) {
        Log.i(tag, content);
    }

    public static void e(String tag, String content) {
        Log.e(tag, content);
    }

    public static void e(String tag, String content, Throwable throwable) {
        Log.e(tag, content, throwable);
    }
}
