package com.uc.application.plworker;

/**
 * A message channel into a worker (or a page): postMessage hands one message over.
 */
public interface JsMessageBridge {
    /**
     * The worker side and the page side of a channel both implement this.
     */
    void postMessage(String data);
}
