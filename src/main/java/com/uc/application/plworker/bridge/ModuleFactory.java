/*
 * Creates a module instance on demand, next to the method names and invokers from ModuleSpec.
 */
package com.uc.application.plworker.bridge;

interface ModuleFactory<T extends WorkerModule> extends ModuleSpec {
    T createModule() throws IllegalAccessException, InstantiationException;
}
