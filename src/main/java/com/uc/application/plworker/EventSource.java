package com.uc.application.plworker;

/**
 * The side a worker serves (a page, a layer): it gets the channel into the worker and the worker
 * itself once the worker's context is set up.
 */
public interface EventSource {
    void bindMessageBridge(JsMessageBridge bridge);

    void bindWorker(ViewInfo worker);
}
