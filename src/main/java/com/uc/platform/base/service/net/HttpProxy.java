/*
 * Plain host and port pair describing a network proxy, printed as host:port.
 */
package com.uc.platform.base.service.net;

import androidx.annotation.NonNull;

/**
 * 网络代理
 */
public class HttpProxy {
    public String host;
    public int port;

    /**
     * Valid only when host is non-empty. The two-argument constructor trims host, so a blank host
     * such as " " counts as invalid.
     */
    public boolean isValid() {
        return !host.isEmpty();
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(host).append(':').append(port);
        return sb.toString();
    }

    public HttpProxy(String host, int port) {
        this.host = host.trim();
        this.port = port;
    }

    public HttpProxy() {}
}
