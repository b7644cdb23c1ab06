package com.uc.application.plworker.container;

import android.view.View;

import com.uc.application.plworker.applayer.impl.PenetrateWebViewContainer;

/**
 * A container that loads a URL, evaluates scripts and fires events into it; destroy releases it.
 */
public interface WorkerContainer {

    void loadUrl(String url);

    String getUrl();

    void evaluateScript(String script, String evalJs);

    void fireEvent(String event, String data);

    void attachContainer(PenetrateWebViewContainer parentWebFragment);

    void destroy();

    View getView();
}
