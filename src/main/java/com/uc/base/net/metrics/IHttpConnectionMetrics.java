package com.uc.base.net.metrics;

/**
 * The metrics of a connection, read by scope: 4 = global, 2 = business (by url), 1 = connection.
 */
public interface IHttpConnectionMetrics {

    /**
     * url selects the entry in the business scope (2).
     */
    String getMetrics(int scope, String url, HttpConnectionMetricsType name);

    void resetMetrics(int scope, String url);

    IHttpConnectionMetrics clone();
}
