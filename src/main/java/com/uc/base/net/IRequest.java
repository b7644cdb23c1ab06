/*
 * Contract for a mutable HTTP request that callers configure before handing it to a client. They
 * set the method, headers and body, plus per-request switches for cookies, caching, zstd, HTTP/2,
 * proxy, SSL errors and the content check. Headers can be added, replaced by name, removed or
 * queried. The body comes from a stream with a declared length, from a string, or from a byte
 * array.
 */
package com.uc.base.net;

import com.uc.base.net.adaptor.Headers;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 请求接口
 */
public interface IRequest {
    void addHeader(String key, String value);
    void setMethod(String method);
    void addHeaders(ArrayList<Headers.Header> headerHashMap);
    void updateHeader(String name, String value);
    void updateHeader(Headers.Header header);
    /**
     * A stream carries no size of its own, so postLen supplies the body length alongside it.
     */
    void setBodyProvider(InputStream inputStream, long postLen);
    void setBodyProvider(String content);
    void setBodyProvider(byte[] data);
    Headers.Header[] getAllHeaders();
    Headers.Header[] getHeaders(String key);
    void removeHeader(Headers.Header header);
    void removeHeaders(String key);

    String getUrl();
    String getMethod();
    boolean containsHeaders(String name);

    void setLogTag(String logTag);

    void setCookieEnable(boolean enable);

    void setResourceType(int contentType);
    void setAcceptEncoding(String acceptEncoding);
    void setEnableHttpCache(boolean enable);

    void disableZstd();

    void disableHttp2();

    boolean isZstdSupport();

    boolean setZstdSupport(boolean isZstdSupport);

    void setExtraInfo(String extraKey, String extraInfo);

    void ignoreSSLErrorIfOccurs();

    void setTraceId(String traceId);

    /**
     * 在这次请求中禁止使用 PROXY
     */
    void disableProxy();

    /**
     * 设置content-type
     */
    void setContentType(String contentType);

    /**
     * 使用复杂连接方式连接服务器
     */
    void useComplexConnect(boolean isComplexConnection);

    void disableContentMismatchCheck();

    void recordUseBackupDnsIp();

    boolean isUseBackupDnsIp();

    void neverClearReferer();
}
