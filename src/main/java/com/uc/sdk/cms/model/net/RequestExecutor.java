/*
 * Contract for sending a PendingRequest and hearing when it finishes.
 */
package com.uc.sdk.cms.model.net;

public interface RequestExecutor {
    void submit(PendingRequest request);

    void onRequestComplete(PendingRequest request);

    void onRequestFailed(PendingRequest request);
}
