/*
 * Contract for the web container service: it is initialised with the Application, registers JS SDK
 * handler factories for arrays of event names, opens URLs and dispatches named JSON events.
 */
package com.uc.platform.service.module.webcontainer;

import android.app.Application;

import com.uc.base.jssdk.handler.JsSdkHandlerFactory;

import org.json.JSONObject;

public interface IWebContainerService {
    void registeJsSdkHandler(String[] event, JsSdkHandlerFactory sdkHandlerFactory);

    void init(Application application);

    void openUrl(String url);

    void dispatchEvent(String eventName, JSONObject jsonObject);
}
