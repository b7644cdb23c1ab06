// Stand-in for FlutterBoost's entry singleton (com.idlefish.flutterboost, not served), under the name the callers
// use: Dr() is the instance, Dt() the engine it was set up with, Ds() its plugin (routes to and from the Dart side).
package com.idlefish.flutterboost;

import io.flutter.embedding.engine.FlutterEngine;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private FlutterEngine engine;
    private FlutterBoostPlugin plugin;

    public static a_2 Dr() {
        return INSTANCE;
    }

    /** Starts boost on an engine whose plugins are registered; native pages that Dart opens go to the delegate. */
    public synchronized void setup(FlutterEngine engine, FlutterBoostPlugin.Delegate delegate) {
        this.engine = engine;
        this.plugin = new FlutterBoostPlugin(engine, delegate);
    }

    public FlutterEngine Dt() {
        return engine;
    }

    public FlutterBoostPlugin Ds() {
        return plugin;
    }
}
