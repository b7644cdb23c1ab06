// Stand-in for the EFS crash/performance reporting SDK (not served): records are kept in memory and logged; nothing is uploaded.
package com.efs.sdk.base.core.plugin;

import com.efs.sdk.base.module.plugin.LogPlugin;
import com.efs.sdk.base.protocol.ILogProtocol;

import java.util.HashMap;
import java.util.Map;

/** Counts the logs it sees, by log type. */
public final class EventRecorder implements LogPlugin {
    private final Map<String, Integer> counts = new HashMap<>();

    @Override
    public synchronized void onLog(ILogProtocol protocol) {
        String type = protocol.getLogType();
        Integer count = counts.get(type);
        counts.put(type, count == null ? 1 : count + 1);
    }

    public synchronized int getCount(String logType) {
        Integer count = counts.get(logType);
        return count == null ? 0 : count;
    }
}
