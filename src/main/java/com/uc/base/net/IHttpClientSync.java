/*
 * Contract for a blocking HTTP client: sendRequest returns an IResponse directly and errorCode
 * exposes a numeric error. The other methods set redirects, proxy, timeouts, auth and metrics, or
 * release resources through close and recycle.
 */
package com.uc.base.net;

import com.uc.base.net.metrics.IHttpConnectionMetrics;

/**
 * 网络接口
 */
public interface IHttpClientSync {
    IResponse sendRequest(IRequest req);
    int errorCode();
    void close();
    void followRedirects(boolean redirect);
    void recycle(int key);
    IHttpConnectionMetrics getHttpConnectionMetrics();
    void setConnectionTimeout(int millis);
    void setRequestTimeout(int millis);
    void setSocketTimeout(int millis);
    void setAuth(String user, String pwd);
    void setProxy(String host, int port);
    IRequest getRequest(String url) throws IllegalArgumentException;
    void setMetricsTAG(String tag);
    void setFollowProxy(boolean followProxy);
}
