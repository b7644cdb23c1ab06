package com.uc.base.net.unet.util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide proxy per request url ("host:port"), set when a client with a proxy builds a
 * request and cleared when a client without one does.
 */
public class ProxyMap {

    private static final ConcurrentHashMap<String, String> sProxyInfos = new ConcurrentHashMap<>();

    public static void addProxyInfo(String url, String proxyInfo) {
        // ConcurrentHashMap rejects null keys and values, so nulls are ignored here instead of
        // throwing.
        if (url == null || proxyInfo == null) {
            return;
        }
        sProxyInfos.put(url, proxyInfo);
    }

    public static void removeProxyInfo(String url) {
        if (url == null) {
            return;
        }
        sProxyInfos.remove(url);
    }

    /**
     * "host:port", or null when the url has no proxy.
     */
    public static String getProxyInfo(String url) {
        // The same null check, because get with a null key would throw.
        return url == null ? null : sProxyInfos.get(url);
    }
}
