package com.uc.aosp.android.webkit;

/**
 * Named group of plugin handlers.
 */
public class PluginGroup {
    /**
     * The name of group.
     */
    private String name;
    /**
     * The array of plugins.
     */
    private PluginHandler[] plugins;

    /**
     * Construct PluginGroup just wrap a array of plugin.
     */
    public PluginGroup(String name, PluginHandler[] plugins) {

        // Stores the array as given, without copying, so later changes to it show through
        // getPlugins.
        this.name = name;
        this.plugins = plugins;
    }

    /**
     * Get the name of this group.
     */
    public String getName() {
        return name;
    }

    /**
     * Get the plugins that belong to this group.
     */
    public PluginHandler[] getPlugins() {
        return plugins;
    }
}
