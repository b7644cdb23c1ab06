package com.uc.nezha.base.delegate.impl;

import com.uc.webview.export.extension.INetworkDelegate;

import java.util.Map;

/** A network listener that ignores every event; subclasses override the ones they need. */
public class NetworkEventAdapter extends NetworkEventListener {
    /**
     * Each empty body drops its event without notice; override only the events you need.
     */
    @Override
    public void onBeforeSendRequest(INetworkDelegate.IRequestData data) {
    }

    @Override
    public void onResponseReceived(INetworkDelegate.IResponseData data) {
    }

    @Override
    public void onCompleted(String url, Map<String, String> info) {
    }

    @Override
    public void onError(String url, int errorCode, Map<String, String> info) {
    }
}
