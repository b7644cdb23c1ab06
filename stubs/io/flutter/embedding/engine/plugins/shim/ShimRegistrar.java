// Stand-in for the Flutter engine's io.flutter.embedding.engine.plugins.shim.ShimRegistrar (the Flutter engine is
// not served): one v1 Registrar, answering from the engine binding and the attached activity.
package io.flutter.embedding.engine.plugins.shim;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.TextureRegistry;

class ShimRegistrar implements PluginRegistry.Registrar, FlutterPlugin, ActivityAware {
    private final String pluginId;
    private final Map<String, Object> globalRegistrarMap;
    private FlutterPluginBinding pluginBinding;
    private ActivityPluginBinding activityPluginBinding;

    ShimRegistrar(String pluginId, Map<String, Object> globalRegistrarMap) {
        this.pluginId = pluginId;
        this.globalRegistrarMap = globalRegistrarMap;
    }

    @Override
    public Activity activity() {
        return activityPluginBinding != null ? activityPluginBinding.getActivity() : null;
    }

    @Override
    public Context context() {
        return pluginBinding != null ? pluginBinding.getApplicationContext() : null;
    }

    @Override
    public Context activeContext() {
        return activityPluginBinding == null ? context() : activity();
    }

    @Override
    public BinaryMessenger messenger() {
        return pluginBinding != null ? pluginBinding.getBinaryMessenger() : null;
    }

    @Override
    public TextureRegistry textures() {
        return pluginBinding != null ? pluginBinding.getTextureRegistry() : null;
    }

    /**
     * Goes through the engine binding's FlutterAssets, so it throws NullPointerException before
     * onAttachedToEngine or after detach; Flutter's ShimRegistrar asks the FlutterLoader for the
     * lookup key instead.
     */
    @Override
    public String lookupKeyForAsset(String asset) {
        return pluginBinding.getFlutterAssets().getAssetFilePathByName(asset);
    }

    /**
     * Same binding dependency as the one-argument overload.
     */
    @Override
    public String lookupKeyForAsset(String asset, String packageName) {
        return pluginBinding.getFlutterAssets().getAssetFilePathByName(asset, packageName);
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        pluginBinding = binding;
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        pluginBinding = null;
        globalRegistrarMap.remove(pluginId);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        activityPluginBinding = binding;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        activityPluginBinding = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        activityPluginBinding = binding;
    }

    @Override
    public void onDetachedFromActivity() {
        activityPluginBinding = null;
    }
}
