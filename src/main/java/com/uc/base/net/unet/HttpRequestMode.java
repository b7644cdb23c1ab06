package com.uc.base.net.unet;

/**
 * How a request runs: on the calling thread (SYNC) or with callbacks (ASYNC).
 */
public enum HttpRequestMode {
    /**
     * SYNC runs on the calling thread; ASYNC reports through HttpCallback.
     */
    SYNC,
    ASYNC
}
