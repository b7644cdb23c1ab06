package com.uc.nezha.base.delegate.impl;

import com.uc.nezha.base.delegate.Delegate;
import com.uc.webview.export.extension.INetworkDelegate;

import java.util.Map;

/** A delegate told of the network events of the containers' web views. */
public abstract class NetworkEventListener implements Delegate {
    /**
     * Implement all four, or extend NetworkEventAdapter to pick some.
     */
    public abstract void onBeforeSendRequest(INetworkDelegate.IRequestData data);

    public abstract void onResponseReceived(INetworkDelegate.IResponseData data);

    public abstract void onCompleted(String url, Map<String, String> info);

    /**
     * Called with the failing URL, its error code and the extra info.
     */
    public abstract void onError(String url, int errorCode, Map<String, String> info);
}
