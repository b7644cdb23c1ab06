/*
 * Stand-in for the UC core's WPK stats bridge of the native web core's Java (not served): a stats record (type and up to
 * nine string dimensions) is kept in memory when reported (nothing is uploaded); the native side's config change is
 * kept as the last config.
 */
package org.chromium.base.wpkbridge;

import java.util.ArrayList;
import java.util.List;

public final class WPKStatsUtil {
    private static final List<StatsData> reported = new ArrayList<>();
    private static String config;

    private WPKStatsUtil() {
    }

    public static final class StatsData {
        public int type;
        public String dimension1;
        public String dimension2;
        public String dimension3;
        public String dimension4;
        public String dimension5;
        public String dimension6;
        public String dimension7;
        public String dimension8;
        public String dimension9;
    }

    public static synchronized void report(StatsData data, String category, String extra) {
        reported.add(data);
    }

    public static synchronized List<StatsData> getReported() {
        return new ArrayList<>(reported);
    }

    public static synchronized void nativeOnConfigChanged(String newConfig) {
        config = newConfig;
    }
}
