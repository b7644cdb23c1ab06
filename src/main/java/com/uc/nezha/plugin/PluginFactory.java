package com.uc.nezha.plugin;

/**
 * Creates plugins by class (NoArgFactory).
 */
public final class PluginFactory {
    /**
     * Gives null when the plugin cannot be made; callers must check.
     */
    public static <T extends Plugin> T create(Class<T> clazz) {
        return com.uc.nezha.base.NoArgFactory.create(clazz);
    }
}
