/*
 * Holds the metrics of one connection, tagged by the url given at construction, and fans each
 * update out to the shared business and global stores. Which of those two it feeds is fixed when
 * it is built, from the current bits of the config level. Each public one-argument update first
 * changes the local map, then calls each listener with the tag as url. The local map takes no
 * lock, unlike the shared stores.
 */
package com.uc.base.net.metrics;

import com.uc.base.net.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HttpConnectionMetricsConnection extends HttpConnectionMetricsBase implements Cloneable {

    /**
     * Per-connection values as text, one per type; counters are kept as decimal strings.
     */
    private HashMap<HttpConnectionMetricsType, String>  mMetricsCache = new HashMap<HttpConnectionMetricsType, String>();
    private List<HttpConnectionMetricsListener>         mListeners    = new ArrayList<HttpConnectionMetricsListener>();
    private String                                      mTag;

    /**
     * @param url
     */
    public HttpConnectionMetricsConnection(String url) {
        super();
        mTag = url;
        // With the default level 3, bit 2 is set and bit 4 is not, so only the business store
        // listens. The level is read only here, so later config changes don't reach this
        // connection.
        int level = HttpConnectionMetricsConfig.getMetricsLevel();
        // bit 2: business scope, bit 4: global scope
        if ((level & 2) > 0) {
            addListener(HttpConnectionMetrics.mMetricsBusiness);
        }
        if ((level & 4) > 0) {
            addListener(HttpConnectionMetrics.mMetricsGlobal);
        }
    }

    /**
     * @param listener
     */
    private void addListener(HttpConnectionMetricsListener listener) {
        if (null != listener) {
            mListeners.add(listener);
        }
    }

    /**
     * @param listener
     */
    private void removeListener(HttpConnectionMetricsListener listener) {
        if (null != listener) {
            mListeners.remove(listener);
        }
    }

    public void increaseMetrics(HttpConnectionMetricsType name) {
        // The local overrides below key only by type and ignore the null ip. Listeners get the tag
        // instead, so business entries are grouped by this connection's url.
        increaseMetrics(null, name);
        for (HttpConnectionMetricsListener listener : mListeners) {
            if (null != listener) {
                listener.increaseMetrics(mTag, name);
            }
        }
    }

    public void addMetrics(HttpConnectionMetricsType name, long metrics) {
        addMetrics(null, name, metrics);
        for (HttpConnectionMetricsListener listener : mListeners) {
            if (null != listener) {
                listener.addMetrics(mTag, name, metrics);
            }
        }
    }

    public void addMetrics(HttpConnectionMetricsType name, String metrics) {
        addMetrics(null, name, metrics);
        for (HttpConnectionMetricsListener listener : mListeners) {
            if (null != listener) {
                listener.addMetrics(mTag, name, metrics);
            }
        }
    }

    public void setMetrics(HttpConnectionMetricsType name, String metrics) {
        setMetrics(null, name, metrics);
        for (HttpConnectionMetricsListener listener : mListeners) {
            if (null != listener) {
                listener.setMetrics(mTag, name, metrics);
            }
        }
    }

    /**
     * @param name
     * @return the cached value of the metric
     */
    public String getMetrics(HttpConnectionMetricsType name) {
        // Returns null when the type was never set, or after a reset.
        return mMetricsCache.get(name);
    }

    @Override
    public String getMetrics(String ip, HttpConnectionMetricsType name) {
        // The ip argument is ignored; this store holds only one connection's values.
        return getMetrics(name);
    }

    @Override
    public long getSentBytesCount(String ip) {
        String metric = mMetricsCache.get(HttpConnectionMetricsType.METRICS_TYPE_SENT_BYTES_COUNT);
        return Util.StringToLong(metric);
    }

    @Override
    public long getReceivedBytesCount(String ip) {
        String metric = mMetricsCache.get(HttpConnectionMetricsType.METRICS_TYPE_RECEIVED_BYTES_COUNT);
        return Util.StringToLong(metric);
    }

    @Override
    public long getRequestCount(String ip) {
        String metric = mMetricsCache.get(HttpConnectionMetricsType.METRICS_TYPE_REQUEST_COUNT);
        return Util.StringToLong(metric);
    }

    @Override
    public long getResponseCount(String ip) {
        String metric = mMetricsCache.get(HttpConnectionMetricsType.METRICS_TYPE_RESPONSE_COUNT);
        return Util.StringToLong(metric);
    }

    @Override
    public void resetMetrics(String ip) {
        // Clears every type whatever ip is given. The change is not passed to the listeners, so
        // the shared totals remain.
        mMetricsCache.clear();
    }

    @Override
    public void increaseMetrics(String ip, HttpConnectionMetricsType name) {
        String metricsCountStr = mMetricsCache.get(name);
        // For example, a stored "2" becomes "3".
        long metricsCount = Util.StringToLong(metricsCountStr) + 1;
        mMetricsCache.put(name, String.valueOf(metricsCount));
    }

    @Override
    public void addMetrics(String ip, HttpConnectionMetricsType name, String m) {
        String metricesDes = mMetricsCache.get(name);
        // With no prior value only the text is stored.
        metricesDes = (null == metricesDes) ? m : metricesDes + ", " + m;
        mMetricsCache.put(name, String.valueOf(metricesDes));
    }

    @Override
    public void addMetrics(String ip, HttpConnectionMetricsType name, long m) {
        String metricsCountStr = mMetricsCache.get(name);
        long metricsCount = Util.StringToLong(metricsCountStr);
        metricsCount += m;
        // Same read, add and write as the counter, but with the given amount; for example, "100"
        // plus 50 stores "150".
        mMetricsCache.put(name, String.valueOf(metricsCount));
    }

    @Override
    public void setMetrics(String ip, HttpConnectionMetricsType name, String m) {
        // Overwrites, so a counter set here loses its prior count.
        mMetricsCache.put(name, m);
    }

    @Override
    public HttpConnectionMetricsConnection clone() {
        // The copy is built through the constructor, so it registers listeners from the level
        // current at clone time. It then gets its own copy of the map, and later updates to either
        // object do not touch the other's map.
        HttpConnectionMetricsConnection metrics = new HttpConnectionMetricsConnection(mTag);
        metrics.mMetricsCache = new HashMap<HttpConnectionMetricsType, String>(mMetricsCache);
        return metrics;
    }
}
