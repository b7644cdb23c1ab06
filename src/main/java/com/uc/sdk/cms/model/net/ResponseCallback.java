/*
 * Receives either a response body or an error code with message.
 */
package com.uc.sdk.cms.model.net;

public interface ResponseCallback {
    void onSuccess(String result);

    void onError(int errCode, String errStr);
}
