/*
 * Stand-in for the AppMonitor SDK's pooled JSON array (com.alibaba.appmonitor.pool; not served).
 */
package com.alibaba.appmonitor.pool;

import com.alibaba.fastjson.JSONArray;

public class ReuseJSONArray extends JSONArray implements Reusable {
    @Override
    public void clean() {
        clear();
    }
}
