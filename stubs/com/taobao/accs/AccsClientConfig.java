// Stand-in for the ACCS/agoo push SDK (Alibaba, not served): no connection, no server; only what the push client calls.
package com.taobao.accs;

import java.util.HashMap;
import java.util.Map;

public class AccsClientConfig {
    private static final Map<String, AccsClientConfig> CONFIGS = new HashMap<>();

    String tag;
    String appKey;
    String authCode;
    String channelHost;
    String inappHost;
    int channelPubKey;
    int inappPubKey;

    public static synchronized AccsClientConfig getConfigByTag(String tag) {
        return CONFIGS.get(tag);
    }

    static synchronized void put(AccsClientConfig config) {
        CONFIGS.put(config.tag, config);
    }

    public String getAppKey() {
        return appKey;
    }

    public String getTag() {
        return tag;
    }

    public static class Builder {
        private final AccsClientConfig config = new AccsClientConfig();

        public Builder setTag(String tag) { config.tag = tag; return this; }
        public Builder setAppKey(String appKey) { config.appKey = appKey; return this; }
        public Builder setAutoCode(String authCode) { config.authCode = authCode; return this; }
        public Builder setChannelHost(String host) { config.channelHost = host; return this; }
        public Builder setInappHost(String host) { config.inappHost = host; return this; }
        public Builder setChannelPubKey(int key) { config.channelPubKey = key; return this; }
        public Builder setInappPubKey(int key) { config.inappPubKey = key; return this; }

        public AccsClientConfig build() {
            return config;
        }
    }
}
