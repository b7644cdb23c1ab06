/*
 * Package-private shortcuts onto android.util.Log for the resources code, at info, warning and
 * error level.
 */
package com.uc.framework.resources;

import android.util.Log;

/**
 * 资源模块日志：写到 android.util.Log。
 */
final class LogUtil {
    private LogUtil() {
    }

    static void i(String tag, String msg, Throwable e) {
        Log.i(tag, msg, e);
    }

    static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    static void e(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
