// Stand-in for the Flutter engine's io.flutter.embedding.engine.FlutterEngine (the Flutter engine is not served; no
// Dart VM runs): a DartExecutor whose other end is open to whoever plays the Dart side, a renderer that hands out
// textures, and the plugin registry that attaches FlutterPlugins (and ActivityAware plugins to the host activity).
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import java.util.LinkedHashMap;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.renderer.FlutterRenderer;

/**
 * Unlike Flutter's engine, building this one neither loads a native library nor registers the
 * app's generated plugins, so a plugin joins only through getPlugins().add.
 */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final FlutterRenderer renderer = new FlutterRenderer();
    private final Plugins plugins;

    public FlutterEngine(Context context) {
        final Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        FlutterPlugin.FlutterAssets assets = new FlutterPlugin.FlutterAssets() {
            @Override
            public String getAssetFilePathByName(String assetFileName) {
                return "flutter_assets/" + assetFileName;
            }

            @Override
            public String getAssetFilePathByName(String assetFileName, String packageName) {
                return getAssetFilePathByName("packages/" + packageName + "/" + assetFileName);
            }
        };
        this.plugins = new Plugins(new FlutterPlugin.FlutterPluginBinding(applicationContext, this, dartExecutor, renderer, assets));
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public FlutterRenderer getRenderer() {
        return renderer;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    /** Attaches the ActivityAware plugins to the activity that shows this engine's pages (null detaches them). */
    public void attachToActivity(Activity activity) {
        plugins.attachToActivity(activity);
    }

    /** Lays out the first frame of a page ahead of time: with no Dart VM, this sets the viewport it would render into. */
    public void startPreRendering(Context context, FlutterRenderer.ViewportMetrics metrics) {
        if (metrics.devicePixelRatio == 1.0f && context != null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            metrics.devicePixelRatio = displayMetrics.density;
        }
        renderer.setViewportMetrics(metrics);
    }

    /**
     * Flutter's destroy also notifies the engine's lifecycle listeners and releases the native
     * engine, whereas this one only detaches the plugins from the activity and removes them.
     */
    public void destroy() {
        plugins.attachToActivity(null);
        plugins.removeAll();
    }

    private static final class Plugins implements PluginRegistry {
        private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> plugins = new LinkedHashMap<>();
        private final FlutterPlugin.FlutterPluginBinding binding;
        private ActivityPluginBinding activityBinding;

        Plugins(FlutterPlugin.FlutterPluginBinding binding) {
            this.binding = binding;
        }

        @Override
        public synchronized void add(FlutterPlugin plugin) {
            if (has(plugin.getClass())) {
                return;
            }
            plugins.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(binding);
            if (plugin instanceof ActivityAware && activityBinding != null) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }

        @Override
        public synchronized boolean has(Class<? extends FlutterPlugin> pluginClass) {
            return plugins.containsKey(pluginClass);
        }

        @Override
        public synchronized FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
            return plugins.get(pluginClass);
        }

        @Override
        public synchronized void remove(Class<? extends FlutterPlugin> pluginClass) {
            FlutterPlugin plugin = plugins.remove(pluginClass);
            if (plugin == null) {
                return;
            }
            if (plugin instanceof ActivityAware && activityBinding != null) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
            plugin.onDetachedFromEngine(binding);
        }

        @Override
        public synchronized void removeAll() {
            for (Class<? extends FlutterPlugin> pluginClass : new java.util.ArrayList<>(plugins.keySet())) {
                remove(pluginClass);
            }
        }

        synchronized void attachToActivity(final Activity activity) {
            if (activityBinding != null) {
                for (FlutterPlugin plugin : plugins.values()) {
                    if (plugin instanceof ActivityAware) {
                        ((ActivityAware) plugin).onDetachedFromActivity();
                    }
                }
                activityBinding = null;
            }
            if (activity == null) {
                return;
            }
            activityBinding = new ActivityPluginBinding() {
                @Override
                public Activity getActivity() {
                    return activity;
                }
            };
            for (FlutterPlugin plugin : plugins.values()) {
                if (plugin instanceof ActivityAware) {
                    ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
                }
            }
        }
    }
}
