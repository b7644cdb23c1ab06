package com.uc.application.plworker.host;

import com.uc.application.plworker.config.ConfigChangeListener;

/**
 * What the host app hands the worker framework: its config center, when it has one.
 */
public final class HostManager {
    public interface ConfigCenter {
        void addListener(ConfigChangeListener listener);
    }

    private static final HostManager INSTANCE = new HostManager();

    public ConfigCenter configCenter;

    public static HostManager getInstance() {
        return INSTANCE;
    }
}
