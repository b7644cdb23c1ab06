/*
 * Declares registering and unregistering AppLayerPlugin instances; both take varargs, so one call
 * can pass several plugins.
 */
package com.uc.platform.service.module.appworker;

import com.uc.application.plworker.applayer.api.AppLayerPlugin;

public interface IAppLayerService {
    public void registerPlugins(AppLayerPlugin... plugins);

    public void unregisterPlugins(AppLayerPlugin... plugins);
}
