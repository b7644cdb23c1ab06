/*
 * Rewrites outgoing request URLs through a network listener. The listener registers once, when its
 * lazily created single instance is first touched by setMapper or setConfig. Before each request
 * it stores the original URL as extra info, checks the config's skip rule, and replaces the URL
 * with the mapper's result when that differs.
 */
package com.uc.nezha.rewrite;

import android.text.TextUtils;

import com.uc.nezha.base.delegate.DelegateRegistry;
import com.uc.nezha.base.delegate.impl.NetworkEventListener;
import com.uc.webview.export.extension.INetworkDelegate;

import java.util.Map;

public final class UrlRewriter extends NetworkEventListener {

    private UrlMapper mapper;

    private UrlRewriteConfig config;

    private UrlRewriter() {
        DelegateRegistry.register(this, NetworkEventListener.class);
    }

    @Override
    public void onBeforeSendRequest(INetworkDelegate.IRequestData requestData) {
        if (requestData != null) {
            String url = requestData.getUrl();
            // Stored before the skip check, so even skipped requests carry their original URL.
            requestData.setExtraInfo("uc-origin-url", url);
            if (config != null && config.skipRule != null) {
                boolean skip = config.skipRule.shouldSkip();
                if (skip) {
                    return;
                }
            }
            String mapped = "";
            if (mapper != null) {
                mapped = mapper.mapUrl(url);
            }

            // Example: a null mapper leaves mapped empty, and a mapper that returns null or the
            // same URL also leaves the request untouched.
            if (!TextUtils.isEmpty(mapped) && !mapped.equals(url)) {
                requestData.setUrl(mapped);
            }
        }
    }

    @Override
    public void onResponseReceived(INetworkDelegate.IResponseData responseData) {

    }

    @Override
    public void onCompleted(String info, Map<String, String> map) {

    }

    @Override
    public void onError(String info, int errorCode, Map<String, String> errorInfo) {

    }

    public static void setMapper(UrlMapper mapper) {
        InstanceHolder.instance.mapper = mapper;
    }

    public static void setConfig(UrlRewriteConfig config) {
        InstanceHolder.instance.config = config;
    }

    /**
     * The holder class loads on first access, so registration happens then and only once.
     */
    static final class InstanceHolder {
        private final static UrlRewriter instance = new UrlRewriter();
    }
}
