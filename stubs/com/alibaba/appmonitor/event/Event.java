/*
 * Stand-in for the AppMonitor SDK's pooled log event (com.alibaba.appmonitor.event.Event; not served): page, event id,
 * the three args and the other fields.
 */
package com.alibaba.appmonitor.event;

import com.alibaba.appmonitor.pool.Reusable;

import java.util.HashMap;
import java.util.Map;

public class Event implements Reusable {
    public int eventId;
    public String page;
    public String arg1;
    public String arg2;
    public String arg3;
    public final Map<String, String> args = new HashMap<>();

    @Override
    public void clean() {
        eventId = 0;
        page = null;
        arg1 = null;
        arg2 = null;
        arg3 = null;
        args.clear();
    }
}
