/*
 * Forwards the browser core's network callbacks (request about to be sent, response received,
 * completed, error) to every NetworkEventListener in DelegateRegistry. An event is forwarded only
 * when its extra-info map carries a "uc-exwv-id" that WebContainerManager accepts as a container
 * id, so traffic from other web views is dropped. Each callback runs the same chain of guards
 * (null data, null extra info, unknown id, no registered listeners) and returns silently at the
 * first failure. ResponseDispatcher.init registers one such listener.
 */
package com.uc.nezha.adapter.impl;

import com.uc.nezha.base.WebContainerManager;
import com.uc.nezha.base.delegate.DelegateRegistry;
import com.uc.nezha.base.delegate.impl.NetworkEventListener;
import com.uc.webview.export.extension.INetworkDelegate;

import java.util.Map;
import java.util.Set;

final class NetworkDelegateImpl extends INetworkDelegate {

    @Override
    public final void onBeforeSendRequest(INetworkDelegate.IRequestData data) {
        // Both the data object and its extra-info map are required, because the container id is
        // read from the extra info.
        if (data == null) {
            return;
        }
        if (data.getExtraInfo() == null) {
            return;
        }
        String webViewId = data.getExtraInfo().get("uc-exwv-id");
        WebContainerManager manager = WebContainerManager.Holder.INSTANCE;
        // A null or missing "uc-exwv-id" is passed to isContainerId unchanged, so that method
        // decides how an absent id is treated.
        boolean isContainerId = manager.isContainerId(webViewId);
        if (!isContainerId) {
            return;
        }
        // The registry may return null when no listener of this type was ever registered; that
        // case and an empty set both end the call without any dispatch.
        Set<NetworkEventListener> delegates = DelegateRegistry.getDelegates(NetworkEventListener.class);
        if (delegates == null) {
            return;
        }
        for (NetworkEventListener delegate : delegates) {
            delegate.onBeforeSendRequest(data);
        }
    }

    @Override
    public final void onResponseReceived(INetworkDelegate.IResponseData data) {
        if (data == null) {
            return;
        }
        if (data.getExtraInfo() == null) {
            return;
        }
        String webViewId = data.getExtraInfo().get("uc-exwv-id");
        WebContainerManager manager = WebContainerManager.Holder.INSTANCE;
        boolean isContainerId = manager.isContainerId(webViewId);
        if (!isContainerId) {
            return;
        }
        Set<NetworkEventListener> delegates = DelegateRegistry.getDelegates(NetworkEventListener.class);
        if (delegates == null) {
            return;
        }
        for (NetworkEventListener delegate : delegates) {
            delegate.onResponseReceived(data);
        }
    }

    /**
     * These callbacks receive the extra-info map directly, so only the map is null-checked; the
     * url is forwarded as is and may be null.
     */
    @Override
    public final void onCompleted(String url, Map<String, String> info) {
        if (info == null) {
            return;
        }
        String webViewId = info.get("uc-exwv-id");
        WebContainerManager manager = WebContainerManager.Holder.INSTANCE;
        boolean isContainerId = manager.isContainerId(webViewId);
        if (!isContainerId) {
            return;
        }
        Set<NetworkEventListener> delegates = DelegateRegistry.getDelegates(NetworkEventListener.class);
        if (delegates == null) {
            return;
        }
        for (NetworkEventListener delegate : delegates) {
            delegate.onCompleted(url, info);
        }
    }

    /**
     * The error code is forwarded unchanged to each listener.
     */
    @Override
    public final void onError(String url, int errorCode, Map<String, String> info) {
        if (info == null) {
            return;
        }
        String webViewId = info.get("uc-exwv-id");
        WebContainerManager manager = WebContainerManager.Holder.INSTANCE;
        boolean isContainerId = manager.isContainerId(webViewId);
        if (!isContainerId) {
            return;
        }
        Set<NetworkEventListener> delegates = DelegateRegistry.getDelegates(NetworkEventListener.class);
        if (delegates == null) {
            return;
        }
        for (NetworkEventListener delegate : delegates) {
            delegate.onError(url, errorCode, info);
        }
    }
}
