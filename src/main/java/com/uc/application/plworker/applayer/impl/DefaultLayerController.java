package com.uc.application.plworker.applayer.impl;

import android.content.Context;
import android.text.TextUtils;

import com.uc.application.plworker.applayer.AppLayer;
import com.uc.application.plworker.applayer.api.AppLayerPlugin;
import com.uc.application.plworker.applayer.api.LayerConfigItem;
import com.uc.application.plworker.applayer.api.LayerController;
import com.uc.application.plworker.container.LayerWebContainer;
import com.uc.application.plworker.container.WorkerContainer;
import com.uc.platform.service.module.appworker.IAppLayerService;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.webcontainer.IWebContainerService;

/**
 * The app's side of the layers: a layer's page is a LayerWebContainer, its plugin (the page's
 * applayer.* calls) goes to IAppLayerService, a layer's navToUrl opens the url in the web
 * container service, closeLayer removes the layer by its uuid.
 */
public final class DefaultLayerController implements LayerController {
    private final Context context;

    public DefaultLayerController(Context context) {
        this.context = context;
    }

    @Override
    public void closeLayer(String uuid) {
        AppLayer.removeAppLayer(uuid, "close");
    }

    @Override
    public WorkerContainer createWebView(LayerConfigItem config) {
        return new LayerWebContainer(context);
    }

    @Override
    public void addInterceptors(AppLayerPlugin... plugins) {
        ServiceLocator.getInstance().getService(IAppLayerService.class).registerPlugins(plugins);
    }

    @Override
    public void removeInterceptors(AppLayerPlugin... plugins) {
        ServiceLocator.getInstance().getService(IAppLayerService.class).unregisterPlugins(plugins);
    }

    @Override
    public void navigateTo(String url) {
        IWebContainerService webContainerService = ServiceLocator.getInstance().getService(IWebContainerService.class);
        if (webContainerService != null && !TextUtils.isEmpty(url)) {
            webContainerService.openUrl(url);
        }
    }
}
