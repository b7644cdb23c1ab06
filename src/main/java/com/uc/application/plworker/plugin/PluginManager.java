/*
 * Keeps a process-wide registry that maps a group id to a plugin class, and builds fresh plugin
 * instances for a view on demand. register stores one class per group id, and a later call for the
 * same id replaces the earlier class. createPlugins creates an instance of every class registered
 * under the requested group or under "All", attaches each to the ViewInfo, and files it by plugin
 * name under the view's bizId. destroyPlugins then removes that whole bizId bucket and destroys
 * the plugins that are Disposable, so it must be called with the same bizId that was used at
 * creation.
 */
package com.uc.application.plworker.plugin;

import android.os.Bundle;
import android.text.TextUtils;

import com.uc.application.plworker.Log;
import com.uc.application.plworker.ViewInfo;
import com.uc.application.plworker.bridge.Disposable;
import com.uc.application.plworker.plugin.registry.PluginEntry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class PluginManager {

    /**
     * Keyed by group id and holding classes rather than instances, so every createPlugins call
     * builds new plugin objects.
     */
    private static volatile ConcurrentMap<String, PluginEntry> pluginEntries = new ConcurrentHashMap<>();

    // 生成的插件都保存下来，以便后续调用
    private static Map<String, Map<String, BasePlugin>> pluginsByGroup = new ConcurrentHashMap<>();


    /**
     * Callers must pass at least one group id, because groupIds[0] is read unconditionally; a null
     * or empty first id leaves the registry unchanged.
     */
    public static void register(Class<? extends BasePlugin> clazz, String... groupIds) {
        // only the first group id is registered
        final String groupId = groupIds[0];
        if (!TextUtils.isEmpty(groupId)) {
            PluginEntry entry = new PluginEntry(clazz);
            pluginEntries.put(groupId, entry);
        }
    }


    public static void createPlugins(ViewInfo viewInfo, String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);

        Map<String, BasePlugin> plugins = null;
        String workerId = viewInfo.bizId;

        if (pluginEntries != null && !pluginEntries.isEmpty()) {
            for (String entryKey : pluginEntries.keySet()) {
                // An entry registered under "All" matches every group, so a request for group
                // "video" builds both the "video" class and the "All" class.
                if (TextUtils.equals(groupId, entryKey) || TextUtils.equals(entryKey, "All")) {
                    PluginEntry entry = pluginEntries.get(entryKey);

                    BasePlugin plugin;
                    try {
                        // newInstance needs an accessible no-argument constructor; a failure here,
                        // in attach or in getPluginName is logged and skips only this entry, while
                        // the loop continues.
                        plugin = (BasePlugin) entry.mClazz.newInstance();
                        plugin.attach(viewInfo);
                        plugins = pluginsByGroup.get(workerId);

                        if (plugins == null) {
                            plugins = new ConcurrentHashMap<>();
                            pluginsByGroup.put(workerId, plugins);
                        }
                        // Two plugins with the same name under the same bizId overwrite each
                        // other, and the one created last wins.
                        plugins.put(plugin.getPluginName(), plugin);
                    } catch (Exception e) {
                        Log.error(groupId + " plugin build instance failed.", e);
                    }
                }
            }
        }
    }


    public static void destroyPlugins(String tag) {
        // The bucket is removed before its plugins are destroyed, so a second call with the same
        // tag finds nothing and does nothing.
        Map<String, BasePlugin> plugins = pluginsByGroup.remove(tag);
        if (plugins != null && plugins.size() > 0) {
            for (Map.Entry<String, BasePlugin> entry : plugins.entrySet()) {
                BasePlugin plugin = entry.getValue();
                if (plugin instanceof Disposable) {
                    ((Disposable) plugin).destroy();
                }
            }
        }
    }

}
