package com.uc.application.plworker.container;

import android.view.View;

import com.uc.application.plworker.applayer.impl.PenetrateWebViewContainer;

/**
 * A container that loads a URL, evaluates scripts and fires events into it; destroy releases it.
 */
public interface WorkerContainer {

    void loadUrl(String url);

    /**
     * Loads data (a layer's base html) with baseUrl as the page's url.
     */
    void loadDataWithBaseUrl(String baseUrl, String data);

    String getUrl();

    void evaluateScript(String script, String evalJs);

    void fireEvent(String event, String data);

    void attachContainer(PenetrateWebViewContainer parentWebFragment);

    void destroy();

    View getView();
}
