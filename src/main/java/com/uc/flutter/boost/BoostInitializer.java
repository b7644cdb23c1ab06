package com.uc.flutter.boost;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.uc.platform.flutter.ump_pre_render_plugin.FlutterPluginHost;

import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

/**
 * Starts the shared Flutter engine: registers the app's plugins on it, hands it to FlutterBoost
 * with the container opener (native pages asked for by Flutter open through it), and gives the
 * pre-render host the context and display size it renders with. The engine and its plugins live on
 * the main thread (plugins bind handlers to the thread they are made on): a start from another
 * thread goes on there.
 */
public final class BoostInitializer {
    private final BoostConfig config;
    private FlutterEngine engine;

    public BoostInitializer(BoostConfig config) {
        this.config = config;
    }

    /**
     * On any other thread this only posts itself and returns, so getEngine() stays null until the
     * main looper runs it.
     */
    public void run() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::run);
            return;
        }
        engine = new FlutterEngine(config.application);
        GeneratedPluginRegistrant.registerWith(engine);

        com.idlefish.flutterboost.a_2.Dr().setup(engine, new com.idlefish.flutterboost.FlutterBoostPlugin.Delegate() {
            @Override
            public void pushNativeRoute(String pageName, Map<String, Object> arguments, String uniqueId) {
                // A native push with no opener configured is dropped.
                if (config.containerOpener != null) {
                    config.containerOpener.openContainer(pageName, arguments, uniqueId);
                }
            }
        });

        FlutterPluginHost host = FlutterPluginHost.PreRenderManager.getInstance();
        DisplayMetrics metrics = config.application.getResources().getDisplayMetrics();
        host.context = config.application;
        host.mDisplayMetrics = metrics;

        // Called last, so the callback sees the engine set up and the pre-render host filled in.
        if (config.callback != null) {
            config.callback.onEngineCreated(engine);
        }
    }

    /**
     * Null until run() has completed on the main thread.
     */
    public FlutterEngine getEngine() {
        return engine;
    }
}
