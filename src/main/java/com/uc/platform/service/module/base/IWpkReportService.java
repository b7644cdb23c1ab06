/*
 * Declares committing a keyed record with a map of values, and reading the reporting configuration
 * map.
 */
package com.uc.platform.service.module.base;

import java.util.Map;

public interface IWpkReportService {
    /**
     * 上报方法
     */
    void commitRecordLogByEfs(String key, Map<String, Object> valueMap);

    /**
     * 获取配置项
     */
    Map<String, Object> getEsfConfig();
}
