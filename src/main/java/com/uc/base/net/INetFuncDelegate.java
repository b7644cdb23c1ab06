package com.uc.base.net;

/**
 * The network library functions reached through NetworkManager: proxy, args, DNS pre-resolve and
 * cache, preconnect, list control.
 */
public interface INetFuncDelegate {

    String getSystemProxy();

    void setSystemProxy(String host, int port);

    void setArgs(String key, int value);

    void setArgs(String key, String value);

    void addPreResolveDns(String hostname, String ipList, int connNumber);

    boolean preConnect(String url, boolean isNow, int connNumber);

    String getNetImplLibType();

    void setListControlValue(String listControlJSONStr, String listUrl);

    boolean isUPaaSEnable();

    void clearDnsCache();

    /**
     * Clears one host's entries; the no-argument form clears the whole cache.
     */
    void clearDnsCache(String hostname);
}
