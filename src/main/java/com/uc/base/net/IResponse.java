/*
 * Contract for the result of a synchronous request: readResponse yields the body as a stream. The
 * remaining getters expose the status, the remote endpoint, the protocol version and the headers,
 * either raw or through named accessors for common header fields.
 */
package com.uc.base.net;

import com.uc.base.net.adaptor.Headers;

import java.io.IOException;
import java.io.InputStream;

/**
 * 同步网络请求后返回的响应对象接口
 */
public interface IResponse {
    public static final String PROTOCOL_HTTP1 = "HTTP1.1";
    public static final String PROTOCOL_HTTP2 = "HTTP2.0";

    public InputStream readResponse() throws IOException;

    public String getStatusMessage();

    public int getStatusCode();
    public String getRemoteAddress();
    public String getRemoteHostName();
    public int getRemotePort();

    /**
     * Single-value getters for headers that may repeat: the first occurrence, the last occurrence,
     * or a condensed form; getHeaders returns every value for the key.
     */
    public String getFirstHeader(String key);
    public String getLastHeader(String key);
    public String getCondensedHeader(String key);
    public String[] getCookies();
    public String[] getHeaders(String key);
    public Headers.Header[] getAllHeaders();

    public long getContentLength();
    public String getConnectionType();
    public String getContentType();
    public String getTransferEncoding();
    public String getContentEncoding();
    public String getStatusLine();

    public String getLocation();
    public String getWwwAuthenticate();
    public String getProxyAuthenticate();
    public String getAcceptRanges();
    public String getContentDisposition();
    public String getEtag();
    public String getExpires();
    public String getCacheControl();
    public String getPragma();
    public String getLastModified();
    public String getXPermittedCrossDomainPolicies();
    public String getProtocolVersion();

}
