package com.uc.application.plworker;

/**
 * Runs a worker's tasks on its engine's thread.
 */
public interface MessageExecutor {
    /**
     * The runnable runs on the engine's thread, whatever thread posts it.
     */
    void post(Runnable runnable);
}
