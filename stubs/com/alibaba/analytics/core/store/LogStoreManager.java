/*
 * Stand-in for the UT analytics SDK's log store (com.alibaba.analytics.core.store.LogStoreManager; not served; nothing
 * is uploaded here): the logs added, kept in memory.
 */
package com.alibaba.analytics.core.store;

import com.alibaba.analytics.core.model.LogEntry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LogStoreManager {
    private static final LogStoreManager instance = new LogStoreManager();

    public final List<LogEntry> logs = new CopyOnWriteArrayList<>();

    public static LogStoreManager getInstance() {
        return instance;
    }

    public void add(LogEntry entry) {
        logs.add(entry);
    }
}
