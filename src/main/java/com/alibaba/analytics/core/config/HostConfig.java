/*
 * Resolves the host and port for the IPv6 endpoint from the "utanalytics_tnet_host_port_ipv6" key.
 * It reads ConfigStore first and then SettingStore, so a valid SettingStore value overwrites the
 * ConfigStore one. getEndpoint returns the shared Endpoint whenever a value was found, and
 * otherwise returns null while SyncManager reports low power.
 */
package com.alibaba.analytics.core.config;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.analytics.utils.ConfigStore;
import com.alibaba.analytics.utils.SettingStore;
import com.alibaba.analytics.core.AnalyticsContext;
import com.alibaba.analytics.core.sync.SyncManager;

public final class HostConfig {
    /**
     * Set when either store holds a non-empty string, even if that string later fails to parse.
     */
    private boolean hostConfigured = false;
    private Endpoint endpoint = new Endpoint();

    /**
     * Defaults are an empty host and port 443; these are kept when no valid value is configured.
     */
    public static final class Endpoint {
        public String host = "";
        public int port = 443;
    }

    public HostConfig() {
        try {
            Context context = AnalyticsContext.getInstance().mContext;
            String configString = ConfigStore.getValue(context, "utanalytics_tnet_host_port_ipv6");
            if (!TextUtils.isEmpty(configString)) {
                hostConfigured = true;
            }
            // If the port is not a number, parseInt throws; the catch below then ends construction
            // and SettingStore is never read.
            applyHostPort(configString);

            configString = SettingStore.getValue(context, "utanalytics_tnet_host_port_ipv6");
            if (!TextUtils.isEmpty(configString)) {
                hostConfigured = true;
            }
            applyHostPort(configString);
        } catch (Throwable e) {
        }
    }

    public final Endpoint getEndpoint() {
        if (hostConfigured) {
            return endpoint;
        }

        SyncManager instance=SyncManager.getInstance();
        boolean isLowPower=instance.isLowPower;

        if(isLowPower) {
            return null;
        }

        return endpoint;
    }

    /** Parses a "host:port" string and stores it when both parts are valid. */
    private synchronized void applyHostPort(String config) {
        if (!TextUtils.isEmpty(config)) {

            config = config.trim();
            // Splits at the first colon: "abc:8443" gives host "abc" and port 8443, while a string
            // with no colon is ignored.
            int splitIndex = config.indexOf(":");
            if (splitIndex != -1) {
                String host = config.substring(0, splitIndex);
                int port = Integer.parseInt(config.substring(splitIndex + 1, config.length()));

                // An empty host, or a port of zero or below, leaves the current endpoint
                // unchanged.
                if (!TextUtils.isEmpty(host) && port > 0) {
                    endpoint.host = host;
                    endpoint.port = port;
                }
            }
        }
    }
}
