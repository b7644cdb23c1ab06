package com.alibaba.mbg.unet;

import com.alibaba.mbg.unet.internal.ResolveProxyRequestJni;

/**
 * Native proxy callbacks, registered with UNetProxyResolverJni.
 */
@Api
public interface IProxyResolver {

    /**
     * @return 0 when the proxy was answered (or not set) at once, -1 when setProxy comes later
     */
    int resolveProxy(ResolveProxyRequestJni request);

    /**
     * Native callback for a proxy that asks for credentials; the headers arrive as string arrays.
     */
    void onProxyAuthenticationRequired(String requestUrl, String requestMethod, String proxySchemeHostPort,
            String[] proxyAuthorizationHeaders, String[] httpResponseHeaders);
}
