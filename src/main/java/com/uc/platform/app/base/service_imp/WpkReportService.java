/*
 * Implements IWpkReportService by returning the StatsReporter SDK config map and passing each
 * record log, with its event name, to StatsReporter.commitRecordLogByEfs.
 */
package com.uc.platform.app.base.service_imp;

import androidx.annotation.Keep;

import com.google.auto.service.AutoService;
import com.uc.platform.app.feature.stat.StatsReporter;
import com.uc.platform.service.module.base.IWpkReportService;

import java.util.Map;

@Keep
@AutoService(IWpkReportService.class)
public class WpkReportService implements IWpkReportService {
    @Override
    public Map<String, Object> getEsfConfig() {
        return StatsReporter.getSdkConfig();
    }

    @Override
    public void commitRecordLogByEfs(String eventName, Map<String, Object> log) {
        StatsReporter.commitRecordLogByEfs(eventName, log);
    }
}
