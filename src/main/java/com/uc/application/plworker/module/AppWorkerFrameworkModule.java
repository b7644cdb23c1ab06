package com.uc.application.plworker.module;

import com.uc.application.plworker.bridge.WorkerModule;

/**
 * The module FrameworkModuleRegistrar gives a worker under the name "AppWorkerFrameworkModule";
 * it adds nothing to the base module.
 */
public class AppWorkerFrameworkModule extends WorkerModule {
}
