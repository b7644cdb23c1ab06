/*
 * Implements the layer controller by forwarding each request to app services. Interceptor plugins
 * go to the app-layer service looked up from ServiceLocator, and navigation goes to the web
 * container service. New layers get a WebViewContainer built on the application context, and
 * closing removes the layer by its uuid.
 */
package com.uc.platform.webcontainer2;

import android.text.TextUtils;

import com.uc.application.plworker.applayer.AppLayer;
import com.uc.application.plworker.applayer.api.AppLayerPlugin;
import com.uc.application.plworker.applayer.api.LayerConfigItem;
import com.uc.application.plworker.applayer.api.LayerController;
import com.uc.application.plworker.container.WorkerContainer;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.service.module.appworker.IAppLayerService;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.webcontainer.IWebContainerService;

public final class AppLayerBridge implements LayerController {

    @Override
    public final void addInterceptors(AppLayerPlugin... plugins) {
        // The service is looked up again on every call rather than cached.
        ServiceLocator.getInstance().getService(IAppLayerService.class).registerPlugins(plugins);
    }

    @Override
    public final void removeInterceptors(AppLayerPlugin... plugins) {
        ServiceLocator.getInstance().getService(IAppLayerService.class).unregisterPlugins(plugins);
    }

    @Override
    public final void navigateTo(String url) {
        IWebContainerService webContainerService = ServiceLocator.getInstance().getService(IWebContainerService.class);
        // Navigation is skipped without notice when the web container service is unavailable or
        // the url is null or empty.
        if (webContainerService != null && !TextUtils.isEmpty(url)) {
            webContainerService.openUrl(url);
        }
    }

    @Override
    public final WorkerContainer createWebView(LayerConfigItem windowDelegate) {
        return new WebViewContainer(AppContext.getInstance().mApplication, windowDelegate);
    }

    @Override
    public final void closeLayer(String uuid) {
        AppLayer.removeAppLayer(uuid, "close");
    }
}
