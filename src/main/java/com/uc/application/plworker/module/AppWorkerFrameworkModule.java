package com.uc.application.plworker.module;

import com.uc.application.plworker.JSIInterface;
import com.uc.application.plworker.bridge.JsFunctionRef;
import com.uc.application.plworker.bridge.WorkerModule;
import com.uc.application.plworker.framework.AppWorkerFramework;

/**
 * The module FrameworkModuleRegistrar gives the framework worker under the name "AppWorkerFrameworkModule":
 * createInstance starts an app worker from the named bundle (AppWorkerFramework.createInstance) and hands its
 * answer ({status: 1, data: {instanceId}}, or status 0 with the error) to the callback.
 */
public class AppWorkerFrameworkModule extends WorkerModule {

    @JSIInterface
    public void createInstance(String workerName, final JsFunctionRef callback) {
        // The callback gets the result as AppWorkerFramework hands it. Without a callback the
        // instance is still created and the result dropped.
        AppWorkerFramework.getInstance().createInstance(workerName, result -> {
            if (callback != null) {
                callback.callFunction(result);
            }
        });
    }
}
