/*
 * Asynchronous HTTP client facade that takes its real implementation from the client delegate held
 * by the NetworkManager singleton and forwards every call to it unchanged. The delegate is read
 * once, in the constructor. Clients built before NetworkManager.init therefore keep the default
 * Unet-package client, and later init calls do not affect clients that already exist. No state is
 * kept here apart from the wrapped implementation.
 */
package com.uc.base.net;

import android.os.Looper;

import com.uc.base.net.metrics.IHttpConnectionMetrics;

public class HttpClientAsync implements IHttpClientAsync {
    private IHttpClientAsync mImpl;

    /**
     * The listener and looper go straight to the delegate's createAsyncClient; this class keeps
     * neither of them.
     */
    public HttpClientAsync(IHttpEventListener listener, Looper looper) {
        mImpl = NetworkManager.getInstance().getNetClientDelegate()
                .createAsyncClient(listener, looper);
    }

    public HttpClientAsync(IHttpEventListener listener) {
        mImpl = NetworkManager.getInstance().getNetClientDelegate().createAsyncClient(listener);
    }

    @Override
    public void sendRequest(IRequest request) {
        mImpl.sendRequest(request);
    }

    @Override
    public void setProxy(String host, int port) {
        mImpl.setProxy(host, port);
    }

    /**
     * The boolean is passed on as the interface's useBackupDnsIps parameter.
     */
    @Override
    public void sendRequest(IRequest request, boolean first) {
        mImpl.sendRequest(request, first);
    }

    @Override
    public void cancel(IRequest request) {
        mImpl.cancel(request);
    }

    @Override
    public IHttpConnectionMetrics getHttpConnectionMetrics() {
        return mImpl.getHttpConnectionMetrics();
    }

    @Override
    public void setDataDecompressEventListener(IDataDecompressEventListener listener) {
        mImpl.setDataDecompressEventListener(listener);
    }

    @Override
    public IDataDecompressEventListener getDataDecompressEventListener() {
        return mImpl.getDataDecompressEventListener();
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
    public IRequest getRequest(String url) throws IllegalArgumentException {
        return mImpl.getRequest(url);
    }

    @Override
    public void setMetricsTAG(String tag) {
        mImpl.setMetricsTAG(tag);
    }

    @Override
    public void setAutoRetryWhenZstdFailed(boolean enable) {
        mImpl.setAutoRetryWhenZstdFailed(enable);
    }

}
