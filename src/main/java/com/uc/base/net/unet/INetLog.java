package com.uc.base.net.unet;

/**
 * Log output of the net library, set with NetLog.setNetLog.
 */
public interface INetLog {

    void v(String tag, String format, Object... args);

    void d(String tag, String format, Object... args);

    void i(String tag, String format, Object... args);

    void w(String tag, String format, Object... args);

    void e(String tag, String format, Object... args);

    /**
     * Also takes the Throwable whose stack trace is logged with the message.
     */
    void printErrStackTrace(String tag, Throwable tr, String format, Object... args);
}
