/*
 * Stand-in for the AppMonitor SDK's pooled stat point (com.alibaba.appmonitor.event.StatEvent; not served): its module
 * and monitor point, as JSON in an aggregate.
 */
package com.alibaba.appmonitor.event;

import com.alibaba.appmonitor.pool.Reusable;
import com.alibaba.fastjson.JSONObject;

public class StatEvent implements Reusable {
    public String module;
    public String monitorPoint;

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        json.put("page", module);
        json.put("monitorPoint", monitorPoint);
        return json;
    }

    @Override
    public void clean() {
        module = null;
        monitorPoint = null;
    }
}
