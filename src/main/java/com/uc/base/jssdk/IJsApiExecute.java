package com.uc.base.jssdk;

/**
 * Runs JS API handlers on the main thread or on a worker thread.
 */
public interface IJsApiExecute {
    /**
     * JSApiManager uses this when the handler asks for the main thread, and the worker path
     * otherwise.
     */
    void executeInMainThread(Runnable runnable);

    void executeInWorkThread(Runnable runnable);

    void executeInWorkThreadDelayed(Runnable runnable, long delay);
}
