/*
 * Stand-in for the AppMonitor SDK's statistics controller (com.alibaba.appmonitor.background; not served; nothing is
 * uploaded here): keeps each event type's aggregation interval and counts the moves to the background.
 */
package com.alibaba.appmonitor.background;

import com.alibaba.appmonitor.event.EventType;

import java.util.EnumMap;
import java.util.Map;

final class StatisticsController {
    static final Map<EventType, Integer> intervals = new EnumMap<>(EventType.class);
    static volatile int backgrounds;

    private StatisticsController() {
    }

    static synchronized void setStatisticsInterval(EventType type, int seconds) {
        intervals.put(type, seconds);
    }

    static void onEnterBackground() {
        backgrounds++;
    }
}
