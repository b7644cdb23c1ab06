// Stand-in for the EFS crash/performance reporting SDK (not served): records are kept in memory and logged; nothing is uploaded.
package com.efs.sdk.base.core.config.remote;

import com.efs.sdk.base.IConfigRefreshAction;
import com.efs.sdk.base.listener.IWPKConfigListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Config values by module and key, kept in memory; refresh fetches nothing (no config server). */
public final class RemoteConfigManager {

    /** Where the config would be fetched from: only the region switch is kept. */
    public static final class ConfigFetcher {
        private volatile boolean intl;

        public void setIntl(boolean intl) {
            this.intl = intl;
        }

        public boolean isIntl() {
            return intl;
        }
    }

    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    public final ConfigFetcher fetcher = new ConfigFetcher();
    public final List<IWPKConfigListener> configListeners = new CopyOnWriteArrayList<>();
    public volatile IConfigRefreshAction refreshAction;
    private final Map<String, String> configs = new HashMap<>();

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }

    /** No config server here: the values in memory stay as they are. */
    public void refresh() {
    }

    public synchronized void putConfig(String moduleName, String key, String value) {
        configs.put(moduleName + "." + key, value);
    }

    public synchronized String getConfig(String moduleName, String key) {
        return configs.get(moduleName + "." + key);
    }

    public synchronized Map<String, String> getConfigMap() {
        return new HashMap<>(configs);
    }
}
