// Stand-in for the Xiaomi push SDK (MiPush, not served): the logger interface the app hands to Logger.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String message);

    void log(String message, Throwable th);
}
