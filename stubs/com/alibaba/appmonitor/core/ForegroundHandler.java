/*
 * Stand-in for the AppMonitor SDK's foreground handler (com.alibaba.appmonitor.core.ForegroundHandler; not served):
 * counts the returns to the foreground it handled.
 */
package com.alibaba.appmonitor.core;

public final class ForegroundHandler {
    private static final ForegroundHandler instance = new ForegroundHandler();

    public volatile int foregrounds;

    private ForegroundHandler() {
    }

    public static ForegroundHandler getInstance() {
        return instance;
    }

    public void handleForeground() {
        foregrounds++;
    }
}
