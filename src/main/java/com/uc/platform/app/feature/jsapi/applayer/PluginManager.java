/*
 * Routes applayer JS calls to the registered plugins. For each call the static list is copied
 * under its lock, so registering or unregistering during a dispatch does not change the plugins
 * being walked. One LayerCallback is built per call and turns each plugin answer into a
 * JSApiResult for the JS caller. execute returns an empty string on every path, and the real
 * result arrives only through the callback.
 */
package com.uc.platform.app.feature.jsapi.applayer;

import com.uc.application.plworker.applayer.api.AppLayerPlugin;
import com.uc.application.plworker.applayer.api.LayerCallback;
import com.uc.base.jssdk.IJsSDKCallback;
import com.uc.base.jssdk.JSApiResult;
import com.uc.base.jssdk.JsSdkManager;
import com.uc.base.jssdk.handler.IJsSdkHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * The app layer's JS APIs (applayer.display/close/getInfo/navToUrl/setModalThreshold): the part
 * after "applayer." is handed, with the call's parameters and its "level", to the app-layer plugins
 * registered through IAppLayerService, newest first, until one takes it. A plugin answers through
 * the LayerCallback: a message or completion is OK, an error UNKNOWN_ERROR. No plugin taking the
 * call is an unknown error too.
 */
public final class PluginManager implements IJsSdkHandler {
    private static final String PREFIX = "applayer.";
    private static final List<AppLayerPlugin> plugins = new ArrayList<>();

    /**
     * Nulls and plugins already present are skipped, so registering the same plugin twice keeps
     * its original position in the order.
     */
    public static void registerPlugins(AppLayerPlugin... appLayerPlugins) {
        synchronized (plugins) {
            for (AppLayerPlugin plugin : appLayerPlugins) {
                if (plugin != null && !plugins.contains(plugin)) {
                    plugins.add(plugin);
                }
            }
        }
    }

    public static void unregisterPlugins(AppLayerPlugin... appLayerPlugins) {
        synchronized (plugins) {
            // removeAll drops every occurrence of each given plugin, and plugins that were never
            // registered are ignored.
            plugins.removeAll(Arrays.asList(appLayerPlugins));
        }
    }

    @Override
    public final String execute(String apiName, JSONObject params, int fromWindowID, String pagePackage, final IJsSDKCallback callback) {
        // A name without the prefix, null included, is reported as an invalid method and never
        // reaches a plugin.
        if (apiName == null || !apiName.startsWith(PREFIX)) {
            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.INVALID_METHOD, String.valueOf(apiName)));
            return "";
        }
        String action = apiName.substring(PREFIX.length());
        List<AppLayerPlugin> current;
        synchronized (plugins) {
            current = new ArrayList<>(plugins);
        }
        LayerCallback layerCallback = new LayerCallback() {
            @Override
            public void onMessage(String arg) {
                callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, arg));
            }

            @Override
            public void onComplete() {
                callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, ""));
            }

            @Override
            public void error(String arg) {
                callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, arg));
            }

            @Override
            public void error() {
                callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, ""));
            }
        };
        // Walking from the end asks the most recently registered plugin first. For example, with A
        // then B registered, B is asked first, and A is asked only if B returns false.
        for (int i = current.size() - 1; i >= 0; i--) {
            // level defaults to 0 when absent, and the full params are passed on as a JSON string.
            if (current.get(i).handle(action, params.toString(), params.optInt("level"), layerCallback)) {
                return "";
            }
        }
        callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, "no app layer plugin for " + action));
        return "";
    }

    @Override
    public final boolean checkAuth(String apiName, String originUrl, String token) {
        return JsSdkManager.getInstance().checkAuth(apiName, originUrl, token);
    }

    @Override
    public final boolean shouldInvokeInMainThread(String apiName) {
        return true;
    }
}
