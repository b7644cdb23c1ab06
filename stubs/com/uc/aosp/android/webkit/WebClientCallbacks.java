/*
 * Stand-in for the UC web core's client callbacks of the newer Android APIs (its android.webkit copy over Chromium;
 * native web core, a host, not served): a request's error or response, and a feature state, handed to the embedder's
 * client. Nothing answers them by default.
 */
package com.uc.aosp.android.webkit;

public abstract class WebClientCallbacks {
    public void onRequestError(RequestData request, ResourceErrorInfo error) {
    }

    public void onRequestResponse(RequestData request, WebResourceResponse response) {
    }

    public boolean handleState(StateHolder state) {
        return false;
    }
}
