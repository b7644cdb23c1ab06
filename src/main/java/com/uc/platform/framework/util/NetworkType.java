/*
 * Enumerates connection states, each with an integer status code: -1 for unknown, 0 for none, 1
 * for Wi-Fi, then 2 through 5 for 2G up to 5G.
 */
package com.uc.platform.framework.util;

public enum NetworkType {
    NETWORK_UNKNOWN,
    NETWORK_NO,
    NETWORK_WIFI,
    NETWORK_2G,
    NETWORK_3G,
    NETWORK_4G,
    NETWORK_5G;

    static {
        // The static initializer runs after every constant is constructed, so each code is in
        // place before any caller can read it.
        NETWORK_UNKNOWN.statusCode = -1;
        NETWORK_NO.statusCode = 0;
        NETWORK_WIFI.statusCode = 1;
        NETWORK_2G.statusCode = 2;
        NETWORK_3G.statusCode = 3;
        NETWORK_4G.statusCode = 4;
        NETWORK_5G.statusCode = 5;
    }

    private int statusCode;

    public final int getStatusCode() {
        return this.statusCode;
    }
}
