/*
 * Contract for an asynchronous HTTP client. Its methods send or cancel IRequest objects, set
 * timeouts, proxy, auth and a metrics tag, and expose connection metrics and a decompression
 * listener.
 */
package com.uc.base.net;

import com.uc.base.net.metrics.IHttpConnectionMetrics;

/**
 * 异步网络接口
 */
public interface IHttpClientAsync {
    void sendRequest(IRequest req);

    void setProxy(String host, int port);

    /**
     * This overload lets the caller choose, per send, whether backup DNS addresses are used.
     */
    void sendRequest(IRequest req, boolean useBackupDnsIps);
    void cancel(IRequest req);
    IHttpConnectionMetrics getHttpConnectionMetrics();

    void setDataDecompressEventListener(IDataDecompressEventListener listener);

    IDataDecompressEventListener getDataDecompressEventListener();
    void setConnectionTimeout(int timeout);
    void setRequestTimeout(int timeout);
    void setSocketTimeout(int timeout);
    void setAuth(String user, String pwd);
    IRequest getRequest(String url) throws IllegalArgumentException;
    void setMetricsTAG(String tag);

    /**
     * Zstd解压失败时是否自动重试
     */
    void setAutoRetryWhenZstdFailed(boolean flag);
}
