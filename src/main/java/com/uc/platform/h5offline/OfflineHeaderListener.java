package com.uc.platform.h5offline;

import com.uc.platform.app.feature.stat.StatsReporter;
import com.uc.ucache.base.HeaderConsumer;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes UCache's stats events (update, download, unzip, warning) and records each as an EFS log of
 * the "ucache" module.
 */
final class OfflineHeaderListener implements HeaderConsumer {
    @Override
    public void setHeaders(HashMap<String, String> headers) {
        // Null or empty events are dropped, so no empty record is ever committed.
        if (headers == null || headers.isEmpty()) {
            return;
        }
        // The record is copied, so the reporter gets its own map rather than UCache's.
        Map<String, Object> record = new HashMap<String, Object>(headers);
        StatsReporter.commitRecordLogByEfs("ucache", record);
    }
}
