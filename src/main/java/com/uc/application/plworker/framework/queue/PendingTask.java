package com.uc.application.plworker.framework.queue;

/**
 * Work for the framework worker, held until the worker exists.
 */
public interface PendingTask {
    void run();
}
