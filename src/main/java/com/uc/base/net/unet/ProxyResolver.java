package com.uc.base.net.unet;

/**
 * Chooses the proxy of a request. resolveProxy answers at once (Sync, having called setProxy or
 * not) or later (Async, calling setProxy when it knows).
 */
public interface ProxyResolver {

    enum Status {
        Sync,
        Async
    }

    interface ResolveProxyRequest {

        String getRequestUrl();

        String getRequestMethod();

        /**
         * @param proxy the proxy uri, empty for a direct connection
         * @param proxyHeaders headers sent to the proxy, may be null
         */
        void setProxy(String proxy, HttpHeaders proxyHeaders);
    }

    /**
     * Return Async only when setProxy will be called later. With Sync, not calling setProxy leaves
     * the proxy unset.
     */
    Status resolveProxy(ResolveProxyRequest request);

    /**
     * The proxy asked for authentication (407); the headers are the proxy authorization headers
     * sent and the response headers received.
     */
    void onProxyAuthenticationRequired(String requestUrl, String requestMethod, String proxySchemeHostPort,
            HttpHeaders proxyAuthorizationHeaders, HttpHeaders httpResponseHeaders);
}
