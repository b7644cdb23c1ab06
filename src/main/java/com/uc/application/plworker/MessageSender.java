package com.uc.application.plworker;

/**
 * Where a background web page's messages go (a web task's worker function).
 */
public interface MessageSender {
    /**
     * Called with each message the background page posts, as a string.
     */
    void postMessage(String message);
}
