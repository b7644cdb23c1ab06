/*
 * Collects plugin classes in call order for later use; register appends each given class, keeping
 * duplicates, and returns the builder so calls can chain.
 */
package com.uc.nezha.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class WebPluginBuilder {
    public List<Class<? extends Plugin>> pluginClasses = new ArrayList<>();
    public HashMap<Class<? extends Plugin>, HashMap<String, Object>> pluginParams = null;

    public final WebPluginBuilder register(Class<? extends Plugin>... plugins) {

        for ( int i = 0; i < plugins.length; i++ ) {
            Class<? extends Plugin> plugin = plugins[i];
            this.pluginClasses.add(plugin);

        }
        return this;
    }
}
