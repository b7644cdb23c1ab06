// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): the type the core glue (com/uc/sdk_glue) implements; no U4 core.
package com.uc.webview.export.internal.interfaces;

import com.uc.webview.export.ServiceWorkerClient;
import com.uc.webview.export.ServiceWorkerWebSettings;

/** The SDK's ServiceWorkerController calls, which the core implements. */
public interface IServiceWorkerController {
    ServiceWorkerWebSettings getServiceWorkerWebSettings();

    void setServiceWorkerClient(ServiceWorkerClient client);
}
