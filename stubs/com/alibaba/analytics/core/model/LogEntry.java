/*
 * Stand-in for the UT analytics SDK's log record (com.alibaba.analytics.core.model.LogEntry; not served): page, event
 * id, the three args and the other fields of one log.
 */
package com.alibaba.analytics.core.model;

import java.util.HashMap;
import java.util.Map;

public final class LogEntry {
    public final String page;
    public final String eventId;
    public final String arg1;
    public final String arg2;
    public final String arg3;
    public final Map<String, String> args;

    public LogEntry(String page, String eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        this.page = page;
        this.eventId = eventId;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.args = args != null ? new HashMap<>(args) : new HashMap<String, String>();
    }
}
