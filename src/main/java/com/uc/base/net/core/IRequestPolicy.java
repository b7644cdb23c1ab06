package com.uc.base.net.core;

/**
 * Decides when a submitted Request is sent, and whether a failed one is retried.
 */
public interface IRequestPolicy {

    void submit(Request request);

    void notifySuccess(Request request);

    void notifyError(ErrorResponse errorResponse, Request request);

    /**
     * true sends the failed request again; retryCount lets a policy stop after some number of
     * tries.
     */
    boolean shouldRetry(ErrorResponse errorResponse, int retryCount);
}
