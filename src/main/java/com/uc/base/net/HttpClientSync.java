/*
 * Synchronous HTTP client facade: the constructor asks the NetworkManager singleton's current
 * client delegate for a sync client, and every method forwards to it unchanged. The delegate is
 * read only at construction. init must therefore run before a client is created if a custom
 * delegate is to take effect; otherwise the default delegate's Unet-package client is used.
 */
package com.uc.base.net;

import com.uc.base.net.metrics.IHttpConnectionMetrics;

/**
 * 同步网络接口
 */
public class HttpClientSync implements IHttpClientSync {

    private IHttpClientSync mImpl;

    public HttpClientSync() {
        // The client is resolved once here, not per request, so later NetworkManager.init calls do
        // not change this instance.
        mImpl = NetworkManager.getInstance().getNetClientDelegate().createSyncClient();
    }

    @Override
    public void followRedirects(boolean enable) {
        mImpl.followRedirects(enable);
    }

    @Override
    public void recycle(int key) {
        mImpl.recycle(key);
    }

    @Override
    public IResponse sendRequest(IRequest req) {
        return mImpl.sendRequest(req);
    }

    @Override
    public int errorCode() {
        return mImpl.errorCode();
    }

    @Override
    public void close() {
        mImpl.close();
    }

    @Override
    public IHttpConnectionMetrics getHttpConnectionMetrics() {
        return mImpl.getHttpConnectionMetrics();
    }

    @Override
    public void setConnectionTimeout(int millis) {
        mImpl.setConnectionTimeout(millis);
    }

    @Override
    public void setRequestTimeout(int millis) {
        mImpl.setRequestTimeout(millis);
    }

    @Override
    public void setSocketTimeout(int millis) {
        mImpl.setSocketTimeout(millis);
    }

    @Override
    public void setAuth(String user, String pwd) {
        mImpl.setAuth(user, pwd);
    }

    @Override
    public void setProxy(String host, int port) {
        mImpl.setProxy(host, port);
    }

    @Override
    public IRequest getRequest(String url) throws IllegalArgumentException {
        return mImpl.getRequest(url);
    }

    @Override
    public void setMetricsTAG(String tag) {
        mImpl.setMetricsTAG(tag);
    }

    @Override
    public void setFollowProxy(boolean followProxy) {
        mImpl.setFollowProxy(followProxy);
    }

}
