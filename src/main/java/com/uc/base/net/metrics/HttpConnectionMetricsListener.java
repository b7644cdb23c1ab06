package com.uc.base.net.metrics;

/**
 * Receives the metrics a connection records, with the connection's url.
 */
public interface HttpConnectionMetricsListener {

    void increaseMetrics(String url, HttpConnectionMetricsType name);

    void addMetrics(String url, HttpConnectionMetricsType name, String metrics);

    void addMetrics(String url, HttpConnectionMetricsType name, long metrics);

    /**
     * setMetrics replaces a value, where addMetrics adds to it.
     */
    void setMetrics(String url, HttpConnectionMetricsType name, String metrics);
}
