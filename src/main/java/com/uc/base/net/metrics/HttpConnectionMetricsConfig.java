package com.uc.base.net.metrics;

/**
 * Configuration for HttpConnectionMetrics.
 */
public class HttpConnectionMetricsConfig {
    /* metrics level, a bit set of scopes */
    private static int METRICS_LEVEL = 3;

    /**
     * Turns on the given level bits.
     * @param level
     */
    public static void enableMetricsLevel(int level) {
        // Level 3 by default has bits 1 and 2 set; for example enabling 4 gives 7, and disabling 2
        // from 7 gives 5.
        METRICS_LEVEL |= level;
    }

    /**
     * Turns off the given level bits.
     * @param level
     */
    public static void disableMetricsLevel(int level) {
        METRICS_LEVEL &= ~level;
    }

    /**
     * Replaces the metrics level.
     * @param level
     */
    public static void setMetricsLevel(int level) {
        // The field is read without locking, and only connections built after a change pick up the
        // new level.
        METRICS_LEVEL = level;
    }

    /**
     * @return the current metrics level
     */
    public static int getMetricsLevel() {
        return METRICS_LEVEL;
    }

}
