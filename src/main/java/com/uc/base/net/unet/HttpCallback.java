package com.uc.base.net.unet;

import com.uc.platform.base.service.net.HttpException;

/**
 * Callback of an asynchronous HttpRequest, called on the request info's callback handler when one
 * is given.
 */
public interface HttpCallback {

    /**
     * @return true when the caller handles the redirect itself, and the request then ends
     */
    boolean onRedirect(HttpRequest request, String url);

    /**
     * Called when the status line and headers have arrived.
     */
    void onResponseStart(HttpRequest request, HttpResponse response);

    /**
     * Called when the whole body has arrived.
     */
    void onBodyReceived(HttpRequest request, HttpResponse response);

    /**
     * Like the other callbacks, failure arrives on the request info's handler when one is given.
     */
    void onFailure(HttpRequest request, HttpException ex);

    void onCancel(HttpRequest request);
}
