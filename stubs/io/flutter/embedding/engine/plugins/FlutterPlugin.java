// Stand-in for the Flutter engine's io.flutter.embedding.engine.plugins.FlutterPlugin (the Flutter engine is not served).
package io.flutter.embedding.engine.plugins;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.view.TextureRegistry;

public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    class FlutterPluginBinding {
        private final Context applicationContext;
        private final FlutterEngine flutterEngine;
        private final BinaryMessenger binaryMessenger;
        private final TextureRegistry textureRegistry;
        private final FlutterAssets flutterAssets;

        public FlutterPluginBinding(Context applicationContext, FlutterEngine flutterEngine, BinaryMessenger binaryMessenger,
                TextureRegistry textureRegistry, FlutterAssets flutterAssets) {
            this.applicationContext = applicationContext;
            this.flutterEngine = flutterEngine;
            this.binaryMessenger = binaryMessenger;
            this.textureRegistry = textureRegistry;
            this.flutterAssets = flutterAssets;
        }

        public Context getApplicationContext() {
            return applicationContext;
        }

        @Deprecated
        public FlutterEngine getFlutterEngine() {
            return flutterEngine;
        }

        public BinaryMessenger getBinaryMessenger() {
            return binaryMessenger;
        }

        public TextureRegistry getTextureRegistry() {
            return textureRegistry;
        }

        public FlutterAssets getFlutterAssets() {
            return flutterAssets;
        }
    }

    /**
     * Only the two by-name lookups are declared here; Flutter's FlutterAssets also has
     * getAssetFilePathBySubpath, with and without a package name.
     */
    interface FlutterAssets {
        String getAssetFilePathByName(String assetFileName);

        String getAssetFilePathByName(String assetFileName, String packageName);
    }
}
