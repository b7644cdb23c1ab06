/*
 * Keeps metrics per url and type in a two-key map of strings, fed by connections that register it
 * as a listener. Counters are stored as decimal text: each update reads the text, turns it into a
 * long, adds to it and writes the new text back. Every access locks the map because one instance
 * is shared by all connections.
 */
package com.uc.base.net.metrics;

import com.uc.base.net.util.DoubleKeyMap;
import com.uc.base.net.util.Util;

class HttpConnectionMetricsBusiness extends HttpConnectionMetricsBase {

    private final DoubleKeyMap<String, HttpConnectionMetricsType, String> mMetricsCache = new DoubleKeyMap<String, HttpConnectionMetricsType, String>();

    @Override
    public void increaseMetrics(String url, HttpConnectionMetricsType name) {
        // The read, add and write happen under one lock, so two connections bumping the same url
        // and type cannot lose a step; for example, "5" becomes "6".
        synchronized (mMetricsCache) {
            String metricsCountStr = mMetricsCache.get(url, name);
            long metricsCount = Util.StringToLong(metricsCountStr);
            metricsCount += 1;
            mMetricsCache.put(url, name, String.valueOf(metricsCount));
        }
    }

    @Override
    public void addMetrics(String url, HttpConnectionMetricsType name, String str) {
        synchronized (mMetricsCache) {
            // Text values join with a comma, so "a" followed by "b" gives "a, b".
            String metricesDes = mMetricsCache.get(url, name);
            // If nothing is stored yet, the text is stored on its own rather than appended.
            metricesDes = metricesDes == null ? str : metricesDes + ", " + str;
            mMetricsCache.put(url, name, metricesDes);
        }
    }

    @Override
    public void addMetrics(String url, HttpConnectionMetricsType name, long metrics) {
        synchronized (mMetricsCache) {
            String metricsCountStr = mMetricsCache.get(url, name);
            long metricsCount = Util.StringToLong(metricsCountStr);
            // The amount is added as given, so a negative value lowers the counter.
            metricsCount += metrics;
            mMetricsCache.put(url, name, String.valueOf(metricsCount));
        }
    }

    @Override
    public void setMetrics(String url, HttpConnectionMetricsType name, String metrics) {
        synchronized (mMetricsCache) {
            // Replaces the value outright, whatever kind it held before.
            mMetricsCache.put(url, name, metrics);
        }
    }

    @Override
    public void resetMetrics(String url) {
        synchronized (mMetricsCache) {
            // Passes the url on to the map, unlike the global store, which ignores it and drops
            // everything.
            mMetricsCache.clear(url);
        }
    }

    @Override
    public String getMetrics(String url, HttpConnectionMetricsType name) {
        String metricesDes = "";
        synchronized (mMetricsCache) {
            metricesDes = mMetricsCache.get(url, name);
        }

        return metricesDes;
    }

    @Override
    public long getSentBytesCount(String url) {
        String metricesDes = "";
        synchronized (mMetricsCache) {
            // Each of the four byte and message counters reads one fixed type and turns its text
            // into a long the same way the updates do.
            metricesDes = mMetricsCache.get(url, HttpConnectionMetricsType.METRICS_TYPE_SENT_BYTES_COUNT);
        }

        return Util.StringToLong(metricesDes);
    }


    @Override
    public long getReceivedBytesCount(String url) {
        String metricesDes = "";
        synchronized (mMetricsCache) {
            metricesDes = mMetricsCache.get(url, HttpConnectionMetricsType.METRICS_TYPE_RECEIVED_BYTES_COUNT);
        }

        return Util.StringToLong(metricesDes);
    }


    @Override
    public long getRequestCount(String url) {
        String metricesDes = "";
        synchronized (mMetricsCache) {
            metricesDes = mMetricsCache.get(url, HttpConnectionMetricsType.METRICS_TYPE_REQUEST_COUNT);
        }

        return Util.StringToLong(metricesDes);
    }


    @Override
    public long getResponseCount(String url) {
        String metricesDes = "";
        synchronized (mMetricsCache) {
            metricesDes = mMetricsCache.get(url, HttpConnectionMetricsType.METRICS_TYPE_RESPONSE_COUNT);
        }

        return Util.StringToLong(metricesDes);
    }
}
