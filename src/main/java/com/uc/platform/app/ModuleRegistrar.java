/*
 * Registers a controller class as the handler for a list of event targets in the single
 * ControllerCenter instance, passing both arguments through unchanged.
 */
package com.uc.platform.app;

import com.uc.platform.framework.controller.BaseController;
import com.uc.platform.framework.controller.ControllerCenter;

public final class ModuleRegistrar {
    public static void register(final String[] targets, Class<? extends BaseController> handlerClazz) {
        ControllerCenter.SingletonHolder.getInstance().registerEvents(targets, handlerClazz);
    }
}
