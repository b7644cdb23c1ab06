/*
 * Routes metric reads and resets to one of three stores picked by a scope number. Two of the
 * stores sit in static fields and are shared by every instance; the third is the per-connection
 * store passed to the constructor. Cloning copies only the connection store, so the shared ones
 * stay shared.
 */
package com.uc.base.net.metrics;

/**
 * Looks up and resets metrics in the global, business or connection scope.
 */
public class HttpConnectionMetrics implements IHttpConnectionMetrics {
    /**
     * Static, so every instance and every connection that registers these as listeners feeds the
     * same two stores.
     */
    static HttpConnectionMetricsBase mMetricsGlobal   = new HttpConnectionMetricsGlobal();
    static HttpConnectionMetricsBase mMetricsBusiness = new HttpConnectionMetricsBusiness();
    HttpConnectionMetricsConnection mConnectionMetrics = null;


    public HttpConnectionMetrics(HttpConnectionMetricsConnection metrics) {
        this.mConnectionMetrics = metrics;
    }

    // scope: 4 = global, 2 = business, 1 = connection
    @Override
    public String getMetrics(int scop, String url, HttpConnectionMetricsType name) {
        String metrics = null;
        // A scope other than 4, 2 or 1 leaves the result null; the global store is asked with no
        // url because it keeps one value per type.
        if (scop == 4) {
            metrics = mMetricsGlobal.getMetrics(null, name);
        } else if (scop == 2) {
            metrics = mMetricsBusiness.getMetrics(url, name);
        } else if (scop == 1) {
            metrics = mConnectionMetrics.getMetrics(name);
        }
        return metrics;
    }

    @Override
    public void resetMetrics(int scope, String url) {
        if (scope == 4) {
            mMetricsGlobal.resetMetrics(url);
        } else if (scope == 2) {
            mMetricsBusiness.resetMetrics(url);
        } else if (scope == 1) {
            mConnectionMetrics.resetMetrics(url);
        }
    }

    @Override
    public IHttpConnectionMetrics clone() {
        HttpConnectionMetricsConnection metrics = mConnectionMetrics.clone();
        return new HttpConnectionMetrics(metrics);
    }
}
