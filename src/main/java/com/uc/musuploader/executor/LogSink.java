/*
 * Receives tagged error and debug messages from code that logs through it.
 */
package com.uc.musuploader.executor;

public interface LogSink {
    void error(String tag, String msg);

    void debug(String tag, String msg);

}
