package com.uc.base.net.metrics;

/**
 * A metrics store of one scope (global, business or connection), fed as a listener and read by
 * url.
 */
public abstract class HttpConnectionMetricsBase implements HttpConnectionMetricsListener {

    /**
     * Values are kept per url within this store's scope.
     */
    public abstract String getMetrics(String url, HttpConnectionMetricsType name);

    public abstract void resetMetrics(String url);

    /**
     * The count getters read the totals for url in this scope.
     */
    public abstract long getSentBytesCount(String url);

    public abstract long getReceivedBytesCount(String url);

    public abstract long getRequestCount(String url);

    public abstract long getResponseCount(String url);
}
