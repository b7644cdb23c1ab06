/*
 * Stand-in for the AppMonitor SDK's event types (com.alibaba.appmonitor.event.EventType; Alibaba, not served): the
 * kinds of points with their aggregation upload intervals in seconds, in the foreground and in the background, and
 * the event id an aggregate of each kind carries (its args key is the kind's name in lower case).
 */
package com.alibaba.appmonitor.event;

public enum EventType {
    ALARM(30, 300, 1), COUNTER(30, 300, 2), OFFLINE_COUNTER(30, 300, 3), STAT(30, 300, 4);

    private final int foregroundInterval;
    private final int backgroundInterval;
    private final int eventId;

    EventType(int foregroundInterval, int backgroundInterval, int eventId) {
        this.foregroundInterval = foregroundInterval;
        this.backgroundInterval = backgroundInterval;
        this.eventId = eventId;
    }

    /** The kind whose aggregates carry this event id; null for another id. */
    public static EventType getEventType(int eventId) {
        for (EventType type : values()) {
            if (type.eventId == eventId) {
                return type;
            }
        }
        return null;
    }

    public String getAggregateEventArgsKey() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }

    public int getForegroundStatisticsInterval() {
        return foregroundInterval;
    }

    public int getBackgroundStatisticsInterval() {
        return backgroundInterval;
    }
}
