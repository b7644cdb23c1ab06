/*
 * Builds and sends boot performance statistics, and provides the time helpers callers use for
 * duration math. reportProjectFinished collects task costs into one string map and hands it to the
 * platform stat call. elapsedBetween and isValid turn begin and end timestamps into a duration,
 * and fall back to 0 when a timestamp was never set.
 */
package com.uc.platform.app.base.booter.stat;

import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.base.service.stat.StatMapBuilder;
import com.uc.platform.framework.booter.stat.TaskRecord;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上报启动统计
 */
public final class BootStatReporter {
    /**
     * 上报启动项目完成事件, 上报项目运行耗时
     * @param translatId 项目名称
     * @param projectInfos 启动项目列表
     */
    public static void reportProjectFinished(String translatId,
                                                  List<TaskRecord> projectInfos) {
        Map<String, String> params = new HashMap<>();
        params.put("project_name", translatId);
        params.put("project_time", translatId);
        if (projectInfos != null && !projectInfos.isEmpty()) {
            for (TaskRecord projectInfo : projectInfos) {
                // Each task name becomes its own key, with the cost time as text: a record named
                // "router" costing 35 becomes "router" -> "35". A repeated name keeps only the
                // last cost, and a task named like one of the fixed keys overwrites that key.
                params.put(projectInfo.taskName, String.valueOf(projectInfo.costTime));
            }
        }
        // A null or empty list still reports, carrying only the two fixed keys.
        PlatformInnerAPI.statSdk("boot", "performance", "projectfinished", true,
                StatMapBuilder.newInstance().putAll(params));
    }

    /**
     * 计算时间间隔
     * @param timeBegin 起始时间
     * @param timeEnd 结束时间
     */
    public static long elapsedBetween(long timeBegin, long timeEnd) {
        // Both ends must be positive, otherwise 0 is returned: begin 1000 and end 1250 give 250,
        // while begin -1 gives 0. No ordering check is made, so an end earlier than the begin
        // yields a negative value.
        return isValid(timeBegin) && isValid(timeEnd) ? timeEnd - timeBegin : 0;
    }

    /**
     * 校验时间是否有效
     */
    public static boolean isValid(long time) {
        // Only strictly positive times count as valid; -1, 0 and other negatives are all rejected.
        return time != -1L && time > 0;
    }
}
