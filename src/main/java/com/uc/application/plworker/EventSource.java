package com.uc.application.plworker;

/**
 * The side a worker serves (a page, a layer): it gets the channel into the worker and the worker
 * itself once the worker's context is set up, and initRender once its page can take the render script.
 */
public interface EventSource {
    /**
     * Gets the channel that messages into the worker go through.
     */
    void bindMessageBridge(JsMessageBridge bridge);

    /**
     * Called once the worker's context is set up; the worker is the one this side serves.
     */
    void bindWorker(ViewInfo worker);

    /**
     * The page is ready for the bundle's render script.
     */
    void initRender();
}
