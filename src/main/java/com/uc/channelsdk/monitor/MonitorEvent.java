package com.uc.channelsdk.monitor;

import com.uc.channelsdk.activation.export.UCLink;

import java.util.HashMap;

/**
 * The launch that UCLinkMonitor follows: its link, business and current step.
 */
public class MonitorEvent {
    public String biz;
    public UCLink ucLink;
    public String referrer;
    public HashMap<String, String> statsInfo;
    public boolean firstLaunch;
    public boolean permissionShown;
    public long startTime;
    public long receiveTime;
    /**
     * Holds a MonitorEventType constant, the step the launch has reached.
     */
    public int eventType;
}
