/*
 * Lets a worker module release its resources when ModuleManager destroys that worker's modules.
 */
package com.uc.application.plworker.bridge;

public interface Disposable {
    void destroy();
}
