// Stand-in for the EFS crash/performance reporting SDK (not served): records are kept in memory and logged; nothing is uploaded.
package com.efs.sdk.base.module.plugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The registered plugins, in the order they were registered. */
public final class LogPluginRegistry {

    public static final class Holder {
        private static final LogPluginRegistry INSTANCE = new LogPluginRegistry();

        public static LogPluginRegistry getInstance() {
            return INSTANCE;
        }
    }

    public final List<LogPlugin> plugins = new CopyOnWriteArrayList<>();

    public void register(LogPlugin plugin) {
        if (plugin != null) {
            plugins.add(plugin);
        }
    }
}
