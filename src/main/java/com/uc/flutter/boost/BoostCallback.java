package com.uc.flutter.boost;

/**
 * Engine lifecycle callbacks of the boost container; each has an empty default, so a caller
 * overrides only what it needs.
 */
public interface BoostCallback {
    /** Called once the engine runs and its plugins are registered. */
    default void onEngineCreated(io.flutter.embedding.engine.FlutterEngine engine) {
    }
}
