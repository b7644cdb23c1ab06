// Stand-in for the Flutter engine's io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry (the Flutter engine
// is not served): gives registerWith(Registrar) plugins a v1 Registrar backed by a FlutterEngine.
package io.flutter.embedding.engine.plugins.shim;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.PluginRegistry;

public class ShimPluginRegistry implements PluginRegistry {
    private final Map<String, Object> pluginMap = new HashMap<>();
    private final ShimRegistrarAggregate shimRegistrarAggregate = new ShimRegistrarAggregate();

    public ShimPluginRegistry(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(shimRegistrarAggregate);
    }

    @Override
    public Registrar registrarFor(String pluginKey) {
        if (pluginMap.containsKey(pluginKey)) {
            throw new IllegalStateException("Plugin key " + pluginKey + " is already in use");
        }
        pluginMap.put(pluginKey, null);
        ShimRegistrar registrar = new ShimRegistrar(pluginKey, pluginMap);
        shimRegistrarAggregate.addPlugin(registrar);
        return registrar;
    }

    @Override
    public boolean hasPlugin(String pluginKey) {
        return pluginMap.containsKey(pluginKey);
    }

    private static final class ShimRegistrarAggregate implements FlutterPlugin, ActivityAware {
        private final Set<ShimRegistrar> shimRegistrars = new HashSet<>();
        private FlutterPluginBinding flutterPluginBinding;
        private ActivityPluginBinding activityPluginBinding;

        void addPlugin(ShimRegistrar shimRegistrar) {
            shimRegistrars.add(shimRegistrar);
            if (flutterPluginBinding != null) {
                shimRegistrar.onAttachedToEngine(flutterPluginBinding);
            }
            if (activityPluginBinding != null) {
                shimRegistrar.onAttachedToActivity(activityPluginBinding);
            }
        }

        @Override
        public void onAttachedToEngine(FlutterPluginBinding binding) {
            flutterPluginBinding = binding;
            for (ShimRegistrar shimRegistrar : shimRegistrars) {
                shimRegistrar.onAttachedToEngine(binding);
            }
        }

        @Override
        public void onDetachedFromEngine(FlutterPluginBinding binding) {
            for (ShimRegistrar shimRegistrar : shimRegistrars) {
                shimRegistrar.onDetachedFromEngine(binding);
            }
            flutterPluginBinding = null;
        }

        @Override
        public void onAttachedToActivity(ActivityPluginBinding binding) {
            activityPluginBinding = binding;
            for (ShimRegistrar shimRegistrar : shimRegistrars) {
                shimRegistrar.onAttachedToActivity(binding);
            }
        }

        @Override
        public void onDetachedFromActivityForConfigChanges() {
            // A config-change detach is passed on as a full detach, while Flutter's aggregate
            // forwards the config-change call itself.
            onDetachedFromActivity();
        }

        @Override
        public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
            onAttachedToActivity(binding);
        }

        @Override
        public void onDetachedFromActivity() {
            for (ShimRegistrar shimRegistrar : shimRegistrars) {
                shimRegistrar.onDetachedFromActivity();
            }
            activityPluginBinding = null;
        }
    }
}
