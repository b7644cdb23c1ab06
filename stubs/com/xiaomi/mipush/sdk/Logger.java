// Stand-in for the Xiaomi push SDK (MiPush, not served): keeps the app's logger and the file-log switch.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    private static LoggerInterface logger;
    private static boolean fileLog;

    public static void setLogger(Context context, LoggerInterface newLogger) {
        logger = newLogger;
    }

    public static void enablePushFileLog(Context context) {
        // Only a flag here; MiPush also writes log files.
        fileLog = true;
    }

    public static void disablePushFileLog(Context context) {
        fileLog = false;
    }

    static void log(String message) {
        if (logger != null) {
            logger.log(message);
        }
    }
}
