package com.uc.application.plworker.applayer.api;

import com.uc.application.plworker.container.WorkerContainer;

public interface LayerController {
    void closeLayer(String arg);

    /**
     * Builds the web view container for one layer's configuration.
     */
    WorkerContainer createWebView(LayerConfigItem arg);

    void addInterceptors(AppLayerPlugin... arg);

    void removeInterceptors(AppLayerPlugin... arg);

    /**
     * Opens the url outside the layer (a layer's navToUrl).
     */
    void navigateTo(String url);
}
