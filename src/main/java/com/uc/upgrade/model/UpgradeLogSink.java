/*
 * Destination for upgrade log messages at three levels, plus errors that carry a throwable;
 * UpgradeLogger forwards each of its calls here.
 */
package com.uc.upgrade.model;

/**
 * 升级内部日志输出
 *
 */

public interface UpgradeLogSink {
    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void logError(String tag, Throwable throwable, String msg);
}
