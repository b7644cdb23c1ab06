/*
 * Serves as the IAppLayerService implementation, passing each varargs array of app-layer plugins
 * unchanged to PluginManager to register or unregister them; @AutoService lists it for service
 * lookup.
 */
package com.uc.platform.app.base.service_imp;

import androidx.annotation.Keep;

import com.google.auto.service.AutoService;
import com.uc.application.plworker.applayer.api.AppLayerPlugin;
import com.uc.platform.app.feature.jsapi.applayer.PluginManager;
import com.uc.platform.service.module.appworker.IAppLayerService;

@Keep
@AutoService(IAppLayerService.class)
public class AppLayerService implements IAppLayerService {

    @Override
    public void registerPlugins(AppLayerPlugin... appLayerPlugins) {
        PluginManager.registerPlugins(appLayerPlugins);
    }

    @Override
    public void unregisterPlugins(AppLayerPlugin... appLayerPlugins) {
        PluginManager.unregisterPlugins(appLayerPlugins);
    }
}
