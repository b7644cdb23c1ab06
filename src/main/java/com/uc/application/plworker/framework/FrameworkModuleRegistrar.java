package com.uc.application.plworker.framework;

import com.uc.application.plworker.EventSource;
import com.uc.application.plworker.JsMessageBridge;
import com.uc.application.plworker.ViewInfo;
import com.uc.application.plworker.module.AppWorkerFrameworkModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers one module class with a view under the name "AppWorkerFrameworkModule" when the
 * worker is bound. The bridge, framework-event and render callbacks do nothing here.
 */
public final class FrameworkModuleRegistrar implements EventSource {
    @Override
    public final void bindWorker(ViewInfo viewInfo) {
        Map<String, Class> modules;
        modules = new HashMap<>();
        modules.put("AppWorkerFrameworkModule", AppWorkerFrameworkModule.class);
        viewInfo.registerClasses(modules);
    }

    @Override
    public final void bindMessageBridge(JsMessageBridge jsMessageBridge) {
    }

    public final void onFrameworkEvent(String str) {
    }

    @Override
    public final void initRender() {
    }
}
