/*
 * Keeps one value per metric type, summed over every url, as the shared store that connections
 * notify when bit 4 of the config level is set. No method reads its url argument, so updates from
 * all connections land in the same slot. Counters are decimal strings, updated by read, add and
 * write under a lock on the map, since one instance is shared.
 */
package com.uc.base.net.metrics;

import com.uc.base.net.util.Util;

import java.util.HashMap;

class HttpConnectionMetricsGlobal extends HttpConnectionMetricsBase {


    private final HashMap<HttpConnectionMetricsType, String> mMetricsCache = new HashMap<HttpConnectionMetricsType, String>();

    @Override
    public void increaseMetrics(String url, HttpConnectionMetricsType name) {
        // Holding the lock across the read and the write keeps concurrent increments from
        // overwriting each other; for example, two calls on "7" leave "9".
        synchronized (mMetricsCache) {
            String metricsCountStr = mMetricsCache.get(name);
            long metricsCount = Util.StringToLong(metricsCountStr);
            metricsCount += 1;
            mMetricsCache.put(name, String.valueOf(metricsCount));
        }
    }

    @Override
    public void addMetrics(String url, HttpConnectionMetricsType name, String str) {
        synchronized (mMetricsCache) {
            String metricesDes = mMetricsCache.get(name);
            // If the type has no value yet, the text is stored alone; otherwise it follows a comma.
            metricesDes = metricesDes == null ? str : metricesDes + ", " + str;
            mMetricsCache.put(name, metricesDes);
        }
    }

    @Override
    public void addMetrics(String url, HttpConnectionMetricsType name, long metrics) {
        synchronized (mMetricsCache) {
            String metricsCountStr = mMetricsCache.get(name);
            long metricsCount = Util.StringToLong(metricsCountStr);
            // Adds the amount as given; for example, "1024" plus 512 stores "1536".
            metricsCount += metrics;
            mMetricsCache.put(name, String.valueOf(metricsCount));
        }
    }

    @Override
    public void setMetrics(String url, HttpConnectionMetricsType name, String metrics) {
        synchronized (mMetricsCache) {
            mMetricsCache.put(name, metrics);
        }
    }

    @Override
    public void resetMetrics(String url) {
        synchronized (mMetricsCache) {
            // Drops every type, whatever url is passed.
            mMetricsCache.clear();
        }
    }

    @Override
    public String getMetrics(String url, HttpConnectionMetricsType name) {
        // The empty start value is always overwritten; a type with no value returns null.
        String metricesDes = "";
        synchronized (mMetricsCache) {
            metricesDes = mMetricsCache.get(name);
        }

        return metricesDes;
    }

    @Override
    public long getSentBytesCount(String url) {
        String metricesDes = "";
        synchronized (mMetricsCache) {
            // Each count getter reads its fixed type under the lock and converts it after the lock
            // is released.
            metricesDes = mMetricsCache.get(HttpConnectionMetricsType.METRICS_TYPE_SENT_BYTES_COUNT);
        }

        return Util.StringToLong(metricesDes);
    }


    @Override
    public long getReceivedBytesCount(String url) {
        String metricesDes = "";
        synchronized (mMetricsCache) {
            metricesDes = mMetricsCache.get(HttpConnectionMetricsType.METRICS_TYPE_RECEIVED_BYTES_COUNT);
        }

        return Util.StringToLong(metricesDes);
    }


    @Override
    public long getRequestCount(String url) {
        String metricesDes = "";
        synchronized (mMetricsCache) {
            metricesDes = mMetricsCache.get(HttpConnectionMetricsType.METRICS_TYPE_REQUEST_COUNT);
        }

        return Util.StringToLong(metricesDes);
    }


    @Override
    public long getResponseCount(String url) {
        String metricesDes = "";
        synchronized (mMetricsCache) {
            metricesDes = mMetricsCache.get(HttpConnectionMetricsType.METRICS_TYPE_RESPONSE_COUNT);
        }

        return Util.StringToLong(metricesDes);
    }
}
