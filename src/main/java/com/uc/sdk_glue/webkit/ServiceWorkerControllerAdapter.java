/*
 * Single entry point for service worker control. Both the settings and the request interceptor go
 * through the shared ExtensionHost instance, so these calls act on the core's global extension
 * state rather than on any one WebView.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.ExtensionHost;
import com.uc.aosp.android.webkit.SettingsExtension;
import com.uc.webview.export.ServiceWorkerClient;
import com.uc.webview.export.ServiceWorkerWebSettings;
import com.uc.webview.export.internal.interfaces.IServiceWorkerController;

public final class ServiceWorkerControllerAdapter implements IServiceWorkerController {

    private static final ServiceWorkerControllerAdapter instance=new ServiceWorkerControllerAdapter();

    private ServiceWorkerControllerAdapter() {
        // insure singleton
    }

    /**
     * The instance already exists from class load, so the synchronized keyword only serializes
     * this read.
     */
    public static synchronized ServiceWorkerControllerAdapter getInstance() {
        return instance;
    }

    @Override
    public final ServiceWorkerWebSettings getServiceWorkerWebSettings() {
        // Each call returns a new wrapper around the current core settings, so callers should not
        // compare the results by identity.
        SettingsExtension settingsExtension=ExtensionHost.getInstance().getSettingsExtension();
        return new ServiceWorkerWebSettingsAdapter(settingsExtension);
    }

    @Override
    public final void setServiceWorkerClient(ServiceWorkerClient client) {
        // Each call installs a new interceptor. A null client still installs one, and that
        // interceptor then intercepts nothing.
        ServiceWorkerClientAdapter resourceInterceptor = new ServiceWorkerClientAdapter(client);
        ExtensionHost.getInstance().setResourceInterceptor(resourceInterceptor);
    }

}
