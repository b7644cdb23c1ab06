/*
 * Stand-in for the AppMonitor SDK's aggregate dimensions (com.alibaba.appmonitor.model.UTDimensionValueSet; not
 * served): the event id they belong to and their values.
 */
package com.alibaba.appmonitor.model;

import java.util.HashMap;
import java.util.Map;

public class UTDimensionValueSet {
    private Integer eventId;
    private final Map<String, String> map = new HashMap<>();

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public Map<String, String> getMap() {
        return map;
    }
}
