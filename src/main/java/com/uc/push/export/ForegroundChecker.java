/*
 * Callback reporting whether the app is in the foreground; PushManager.init passes the configured
 * one to the dispatcher.
 */
package com.uc.push.export;

public interface ForegroundChecker {
    boolean isInForeground();
}
