/*
 * Writes CMS log messages to PlatformLog under the tag CMS unless a tag is given. Info, debug and
 * warning output, and the message-plus-throwable error form, appear only while the debug flag is
 * on. The other error forms are always written.
 */
package com.uc.sdk.cms.utils;

import android.util.Log;

import com.uc.platform.base.log.PlatformLog;

/**
 * 日志工具，除 error 级别外仅在 debug 模式下输出
 */
public class Logger {
    private static final String TAG = "CMS";
    /**
     * False until setDebug(true) is called. It is static, so the setting applies to the whole
     * process.
     */
    private static boolean isDebug;

    public static void setDebug(boolean isDebug) {
        Logger.isDebug = isDebug;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            PlatformLog.i(tag, msg);
        }
    }

    public static void i(String msg) {
        if (isDebug) {
            PlatformLog.i("CMS", msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            PlatformLog.d(tag, msg);
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            PlatformLog.d("CMS", msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            PlatformLog.w(tag, msg);
        }
    }

    public static void w(String msg) {
        if (isDebug) {
            PlatformLog.w("CMS", msg);
        }
    }

    public static void w(Throwable e) {
        if (isDebug) {
            // The stack trace is turned into text only when debug is on.
            PlatformLog.w("CMS", Log.getStackTraceString(e));
        }
    }

    public static void e(String tag, String msg) {
        PlatformLog.e(tag, msg);
    }

    public static void e(String msg) {
        PlatformLog.e("CMS", msg);
    }

    public static void e(Throwable e) {
        PlatformLog.e("CMS", Log.getStackTraceString(e));
    }

    /**
     * Unlike the other e overloads, this one writes nothing unless debug is on.
     */
    public static void e(String msg, Throwable e) {
        if (isDebug) {
            PlatformLog.e("CMS", msg + "\n" + Log.getStackTraceString(e));
        }
    }
}
