package com.uc.aosp.android.webkit;

import android.os.Handler;

/**
 * Handle plugin task.
 */
public abstract class PluginHandler {
    public abstract void load();

    public abstract void setGroup(PluginGroup group);

    /**
     * @param pluginCallback functions to fulfill.
     * @param handler handler of events
     */
    public abstract void setCallback(PluginCallback pluginCallback, Handler handler);

    public static abstract class PluginCallback {
        /**
         * Empty by default; override to react to plugin events.
         */
        public void onPluginEvent(PluginHandler plugin, PluginGroup group) {

        }
    }
}
