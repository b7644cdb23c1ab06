/* Stand-in for the AppMonitor SDK (Alibaba analytics, not served): registered points and commits are kept in memory, nothing is uploaded. */
package com.alibaba.mtl.appmonitor;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps registrations in a map keyed by "module.point" (a repeat replaces the earlier one) and
 * appends each counter, alarm and stat commit, tagged by kind, to a list that this stub never
 * reads back or aggregates.
 */
public class AppMonitor {

    private static final Map<String, Object[]> sRegistered = new HashMap<>();
    private static final List<Object[]> sCommits = new ArrayList<>();

    public static void register(String module, String monitorPoint, MeasureSet measures, DimensionSet dimensions) {
        synchronized (sRegistered) {
            sRegistered.put(module + "." + monitorPoint, new Object[]{measures, dimensions});
        }
    }

    private static void commit(Object... record) {
        synchronized (sCommits) {
            sCommits.add(record);
        }
    }

    public static class Counter {
        public static void commit(String module, String monitorPoint, double value) {
            AppMonitor.commit("counter", module, monitorPoint, null, value);
        }

        public static void commit(String module, String monitorPoint, String arg, double value) {
            AppMonitor.commit("counter", module, monitorPoint, arg, value);
        }
    }

    public static class Alarm {
        public static void commitSuccess(String module, String monitorPoint) {
            AppMonitor.commit("alarm", module, monitorPoint, null, true);
        }

        public static void commitSuccess(String module, String monitorPoint, String arg) {
            AppMonitor.commit("alarm", module, monitorPoint, arg, true);
        }

        public static void commitFail(String module, String monitorPoint, String errorCode, String errorMsg) {
            AppMonitor.commit("alarm", module, monitorPoint, null, false, errorCode, errorMsg);
        }

        public static void commitFail(String module, String monitorPoint, String arg, String errorCode, String errorMsg) {
            AppMonitor.commit("alarm", module, monitorPoint, arg, false, errorCode, errorMsg);
        }
    }

    public static class Stat {
        public static void commit(String module, String monitorPoint, DimensionValueSet dimensionValues, MeasureValueSet measureValues) {
            AppMonitor.commit("stat", module, monitorPoint, dimensionValues, measureValues);
        }

        public static void commit(String module, String monitorPoint, DimensionValueSet dimensionValues, double value) {
            AppMonitor.commit("stat", module, monitorPoint, dimensionValues, value);
        }
    }
}
