/*
 * Stand-in for the AppMonitor SDK's event types (com.alibaba.appmonitor.event.EventType; Alibaba, not served): the
 * kinds of points with their aggregation upload intervals in seconds, in the foreground and in the background.
 */
package com.alibaba.appmonitor.event;

public enum EventType {
    ALARM(30, 300), COUNTER(30, 300), OFFLINE_COUNTER(30, 300), STAT(30, 300);

    private final int foregroundInterval;
    private final int backgroundInterval;

    EventType(int foregroundInterval, int backgroundInterval) {
        this.foregroundInterval = foregroundInterval;
        this.backgroundInterval = backgroundInterval;
    }

    public int getForegroundStatisticsInterval() {
        return foregroundInterval;
    }

    public int getBackgroundStatisticsInterval() {
        return backgroundInterval;
    }
}
