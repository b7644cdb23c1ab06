// Stand-in for the Flutter engine's io.flutter.plugin.common.PluginRegistry (the Flutter engine is not served):
// the v1 registrar that registerWith(Registrar) plugins are given; the listener types the v1 registrar keeps (no code
// here calls their members: only the engine's TypeTokens name them).
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;

import io.flutter.view.TextureRegistry;

public interface PluginRegistry {
    Registrar registrarFor(String pluginKey);

    boolean hasPlugin(String pluginKey);

    interface Registrar {
        Activity activity();

        Context context();

        Context activeContext();

        BinaryMessenger messenger();

        TextureRegistry textures();

        String lookupKeyForAsset(String asset);

        String lookupKeyForAsset(String asset, String packageName);
    }

    /**
     * These interfaces are empty here. In Flutter, each of these listener interfaces declares a
     * callback method.
     */
    interface ActivityResultListener {
    }

    interface RequestPermissionsResultListener {
    }

    interface NewIntentListener {
    }

    interface UserLeaveHintListener {
    }

    interface ViewDestroyListener {
    }
}
