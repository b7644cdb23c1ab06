/*
 * Static front for upgrade logging: each call reads the current UpgradeLogSink once into a local
 * and forwards to it, and does nothing when the sink is null. The sink installed by default writes
 * nothing anywhere, so messages only appear after setLogger supplies a sink that outputs them.
 */
package com.uc.upgrade;

import android.text.TextUtils;
import android.util.Log;

import com.uc.upgrade.model.UpgradeLogSink;

/**
 * 升级内部日志输出
 *
 */
public final class UpgradeLogger {
    /**
     * Default sink: info, warn and error have empty bodies, and logError produces no output.
     */
    private static UpgradeLogSink logger = new UpgradeLogSink() {
        @Override
        public void info(String tag, String msg) {

        }

        @Override
        public void warn(String tag, String msg) {

        }

        @Override
        public void error(String tag, String msg) {

        }

        @Override
        public void logError(String tag, Throwable throwable, String msg) {
            if (!TextUtils.isEmpty(msg)) {
                msg = msg + " " + Log.getStackTraceString(throwable);
            } else {
                msg = Log.getStackTraceString(throwable);
            }
        }
    };

    /**
     * Passing null turns every logging call into a no-op.
     */
    public static void setLogger(UpgradeLogSink logger) {
        UpgradeLogger.logger = logger;
    }

    public static void info(String tag, String msg) {
        // Copying the field into a local means a concurrent setLogger between the null check and
        // the call cannot cause a NullPointerException.
        UpgradeLogSink logger = UpgradeLogger.logger;
        if (logger != null) {
            logger.info(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        UpgradeLogSink logger = UpgradeLogger.logger;
        if (logger != null) {
            logger.warn(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        UpgradeLogSink logger = UpgradeLogger.logger;
        if (logger != null) {
            logger.error(tag, msg);
        }
    }

    public static void logWithThrowable(String tag, Throwable throwable, String msg) {
        UpgradeLogSink logger = UpgradeLogger.logger;
        if (logger != null) {
            logger.logError(tag, throwable, msg);
        }
    }

}
