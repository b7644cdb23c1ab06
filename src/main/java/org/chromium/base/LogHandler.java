/*
 * Callback contract for receiving one log entry with severity, tag, message and an optional
 * throwable.
 */
package org.chromium.base;

public interface LogHandler {
    void log(int severity, String tag, String message, Throwable throwable);
}
