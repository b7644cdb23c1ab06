/*
 * Numbers for the launch steps that are stored in MonitorEvent.eventType, running from 1 to 13 in
 * the order the steps come.
 */
package com.uc.channelsdk.monitor;

/**
 * Steps of a link launch that UCLinkMonitor records, in their order.
 */
public class MonitorEventType {
    /**
     * The values are consecutive, so a later step always has a larger number; 0 matches no step
     * and is what an unset eventType holds.
     */
    public static final int EVENT_ACTIVITY_CREATE = 1;
    public static final int EVENT_1012 = 2;
    public static final int EVENT_START_SHOW_PERMISSION = 3;
    public static final int EVENT_FINISH_SHOW_PERMISSION = 4;
    public static final int EVENT_START_REQUEST_BUWANG = 5;
    public static final int EVENT_RECEIVE_UCLINK = 6;
    public static final int EVENT_START_FINISH = 7;
    public static final int EVENT_START_BIZ = 8;
    public static final int EVENT_FINISH_BIZ = 9;
    public static final int EVENT_URL_T0 = 10;
    public static final int EVENT_URL_T1 = 11;
    public static final int EVENT_URL_T2 = 12;
    public static final int EVENT_URL_T3 = 13;
}
