/*
 * Holds the settings shared by the sync and async clients (timeouts, credentials, proxy, metrics
 * tag), builds requests, and keeps per-request metrics. getRequest normalizes the URL, records or
 * clears that URL's proxy entry in ProxyMap, and wraps the URL in a UnetRequestAdaptor. Subclasses
 * call CreateMetrics before each send and FormatMetrics after a response, which copies the
 * transfer counters and the decompression algorithm into mMetricsConnection.
 */
package com.uc.base.net.unet;

import com.uc.platform.base.service.net.HttpHeader;
import android.text.TextUtils;

import com.uc.base.net.IRequest;
import com.uc.base.net.metrics.HttpConnectionMetrics;
import com.uc.base.net.metrics.HttpConnectionMetricsConnection;
import com.uc.base.net.metrics.HttpConnectionMetricsType;
import com.uc.base.net.metrics.IHttpConnectionMetrics;
import com.uc.base.net.unet.adaptor.UnetRequestAdaptor;
import com.uc.base.net.unet.impl.UnetHttpRequest;
import com.uc.base.net.unet.impl.UnetHttpResponse;
import com.uc.base.net.unet.NetLog;
import com.uc.base.net.unet.util.ProxyMap;
import com.uc.base.net.util.UrlParser;

abstract class HttpClientBase {
    protected String mPassword;
    private String mProxyHost;
    private int mProxyPort;
    protected String mUsername;
    /**
     * 0 means not set; the subclasses apply the connect timeout only when it is greater than 0.
     */
    protected int mConnectTimeOut = 0;
    protected int mSocketTimeOut = 60000;

    private String mMetricsTag;
    protected HttpConnectionMetricsConnection mMetricsConnection = null;
    protected HttpConnectionMetrics mMetrics = null;

    public void setConnectionTimeout(int timeout_ms) {
        this.mConnectTimeOut = timeout_ms;
    }

    public void setSocketTimeout(int timeout_ms) {
        this.mSocketTimeOut = timeout_ms;
    }

    public void setAuth(String username, String password) {
        this.mUsername = username;
        this.mPassword = password;
    }

    public void setProxy(String host, int port) {
        this.mProxyHost = host;
        this.mProxyPort = port;
    }

    /**
     * Passing true keeps whatever proxy is set. Passing false clears it, so the next getRequest
     * removes that URL's proxy entry.
     */
    public void setFollowProxy(boolean enable) {
        if (!enable) {
            this.mProxyHost = null;
            this.mProxyPort = 0;
        }
    }

    /**
     * url must not be null, because startsWith is called on it first.
     */
    public IRequest getRequest(String url) throws IllegalArgumentException {
        NetLog.e("shellunet", "HttpClientBase getRequest url:" + url);
        // Any URL that begins with "http", including https, is used as given. Any other string
        // goes through UrlParser's toString, and if that throws, the exception is printed and the
        // original string is kept.
        if (!(url.startsWith("http") || url.startsWith("https"))) {
            try {
                url = new UrlParser(url).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(this.mProxyHost)) {
            // The proxy is stored as "host:port"; for example, host h and port 8080 give "h:8080".
            ProxyMap.addProxyInfo(url,this.mProxyHost + ":" + this.mProxyPort);
        }else {
            // Removed so that a mapping left from an earlier proxy setting for the same URL does
            // not stay in effect.
            ProxyMap.removeProxyInfo(url);
        }
        return new UnetRequestAdaptor(url);
    }

    public void setMetricsTAG(String tag) {
        this.mMetricsTag = tag;
    }

    public String getMetricsTAG() {
        return this.mMetricsTag;
    }

    public IHttpConnectionMetrics getHttpConnectionMetrics() {
        return this.mMetrics;
    }

    /**
     * The tag is read at this moment, so setMetricsTAG must be called before the send it should
     * label.
     */
    protected void CreateMetrics() {
        this.mMetricsConnection = new HttpConnectionMetricsConnection(this.mMetricsTag);
        this.mMetrics = new HttpConnectionMetrics(this.mMetricsConnection);
    }

    /**
     * Callers pass the request object. Its metric() supplies the counters and its response()
     * supplies the headers.
     */
    protected void FormatMetrics(UnetHttpRequest iResponse) {
        if (iResponse == null) {
            NetLog.e("shellunet", "HttpClientBase FormatMetrics iResponse null. ");
            return;
        }
        NetLog.e("shellunet", "HttpClientBase FormatMetrics ");
        HttpMetricInfo metricInfo = iResponse.metric();
        // If metric() returns null, the counters are skipped but the decompression algorithm is
        // still recorded.
        if (metricInfo != null) {
            mMetricsConnection.setMetrics(HttpConnectionMetricsType.METRICS_TYPE_SENT_BYTES_COUNT, metricInfo.get("sbc"));
            mMetricsConnection.setMetrics(HttpConnectionMetricsType.METRICS_TYPE_RECEIVED_BYTES_COUNT, metricInfo.get("rbc"));
            // Fixed at 1 because each call describes exactly one request and one response.
            mMetricsConnection.setMetrics(HttpConnectionMetricsType.METRICS_TYPE_REQUEST_COUNT, "1");
            mMetricsConnection.setMetrics(HttpConnectionMetricsType.METRICS_TYPE_RESPONSE_COUNT, "1");
            mMetricsConnection.setMetrics(HttpConnectionMetricsType.METRICS_TYPE_REMOTE_ADDRESS, metricInfo.get("ra"));
            mMetricsConnection.setMetrics(HttpConnectionMetricsType.METRICS_TYPE_DNS_PARSE_TIME, metricInfo.get("dpt"));
            mMetricsConnection.setMetrics(HttpConnectionMetricsType.METRICS_TYPE_CONNECTION_TIME, metricInfo.get("ct"));
            mMetricsConnection.setMetrics(HttpConnectionMetricsType.METRICS_TYPE_RTT_TIME, metricInfo.get("rt"));
            mMetricsConnection.setMetrics(HttpConnectionMetricsType.METRICS_TYPE_CONNECT_COUNT, metricInfo.get("ccnt"));
            mMetricsConnection.setMetrics(HttpConnectionMetricsType.METRICS_TYPE_LINKUP_STATUS, metricInfo.get("ls"));
            mMetricsConnection.setMetrics(HttpConnectionMetricsType.METRICS_TYPE_LINKUP_ERRORCODE, metricInfo.get("le"));
            mMetricsConnection.setMetrics(HttpConnectionMetricsType.METRICS_TYPE_LINKUP_URL, metricInfo.get("lu"));
            mMetricsConnection.setMetrics(HttpConnectionMetricsType.METRICS_TYPE_USERVER_MASTER_URL, metricInfo.get("umu"));
            mMetricsConnection.setMetrics(HttpConnectionMetricsType.METRICS_TYPE_REMOTE_PORT, metricInfo.get("rp"));
        }

        //解压算法
        String decompress_alg = "";
        // The response is cast to UnetHttpResponse so its headers can be searched
        // case-insensitively by name.
        UnetHttpResponse response = (UnetHttpResponse) iResponse.response();
        HttpHeader header = response.headers().find("Content-Encoding");
        String content_encoding = header != null ? header.getValue() : "";
        // "gzip" gives "gzip". "zstd" with a non-empty Zstd-Dictid gives "zstd_dict" and records
        // the id, while "zstd" without one gives "zstd". Anything else, such as "br" or a missing
        // header, gives "none".
        if ("gzip".equalsIgnoreCase(content_encoding)) {
            decompress_alg = "gzip";
        } else if ("zstd".equalsIgnoreCase(content_encoding)) {
            String zstd_dict_id = "";
            HttpHeader header_dict_id = response.headers().find("Zstd-Dictid");
            if (header_dict_id != null) {
                zstd_dict_id = header_dict_id.getValue();
            }
            if (!TextUtils.isEmpty(zstd_dict_id)) {
                mMetricsConnection.setMetrics(HttpConnectionMetricsType.METRICS_TYPE_ZSTD_DICT_ID, zstd_dict_id);
                decompress_alg = "zstd_dict";
            } else {
                decompress_alg = "zstd";
            }
        } else {
            decompress_alg = "none";
        }
        mMetricsConnection.setMetrics(HttpConnectionMetricsType.METRICS_TYPE_DECOMPRESS_ALG, decompress_alg);
    }
}
