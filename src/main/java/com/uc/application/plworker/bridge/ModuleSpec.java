/*
 * Lists a module's exported method names and gives the invoker that runs one by name.
 */
package com.uc.application.plworker.bridge;

public interface ModuleSpec {
    String[] getMethodNames();

    ModuleInvoker getMethod(String methodName);
}
