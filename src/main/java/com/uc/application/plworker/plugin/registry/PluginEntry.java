/*
 * Holds a plugin's class object, limited to BasePlugin subtypes, in a public mutable field.
 */
package com.uc.application.plworker.plugin.registry;

import com.uc.application.plworker.plugin.BasePlugin;

public final class PluginEntry<T extends BasePlugin> {
    public Class<T> mClazz;

    public PluginEntry(Class<T> clazz) {
        mClazz = clazz;
    }
}
