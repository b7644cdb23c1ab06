/*
 * Runs a request on the calling thread. It creates metrics, applies the redirect and timeout
 * settings to the adaptor, blocks in startSync, fills the metrics, and wraps the result in a
 * UnetResponseAdaptor. The last adaptor and response are kept so that close can cancel the request
 * and errorCode can report its error.
 */
package com.uc.base.net.unet;

import com.uc.base.net.IHttpClientSync;
import com.uc.base.net.IRequest;
import com.uc.base.net.IResponse;
import com.uc.base.net.unet.adaptor.UnetRequestAdaptor;
import com.uc.base.net.unet.adaptor.UnetResponseAdaptor;
import com.uc.base.net.unet.impl.UnetHttpRequest;
import com.uc.base.net.unet.NetLog;

public class HttpClientSync extends HttpClientBase implements IHttpClientSync {
    private static final int DEFAULT_SYNC_REQUEST_TIMEOUT = 60000;
    private boolean mFollowRedirects = true;
    private UnetRequestAdaptor mRequestAdaptor = null;
    private HttpResponse mResponse = null;
    private int mRequestTimeOut = -1;

    public HttpClientSync() {
    }

    /**
     * Returns null without sending anything when the request is not a UnetRequestAdaptor.
     */
    @Override
    public IResponse sendRequest(IRequest request) {
        IResponse iResponse = null;
        CreateMetrics();
        if (request instanceof UnetRequestAdaptor) {
            this.mRequestAdaptor = (UnetRequestAdaptor) request;
            BeforeSyncRequestStart();
            NetLog.e("shellunet", "shellunet UnetSyncRequest request.start mRequestAdaptor:" + this.mRequestAdaptor);
            // Blocks until the adaptor produces a response.
            this.mResponse = this.mRequestAdaptor.startSync();
            if (this.mRequestAdaptor.getRequest() instanceof UnetHttpRequest) {
                FormatMetrics((UnetHttpRequest) this.mRequestAdaptor.getRequest());
            }
            NetLog.e("shellunet", "#unet HttpClientSync end. url:" + request.getUrl() + " mRequestAdaptor:" + this.mRequestAdaptor);
            NetLog.e("shellunet", "shellunet UnetSyncRequest request.start end. response:" + this.mResponse.statusCode());
            return new UnetResponseAdaptor(this.mResponse);
        }
        return iResponse;
    }

    @Override
    public void close() {
        NetLog.e("shellunet", "shellunet UnetSyncRequest close");
        if (this.mRequestAdaptor != null) {
            this.mRequestAdaptor.cancel();
        }
    }

    @Override
    public int errorCode() {
        // Returns 0 before any response has been received.
        if (this.mResponse != null) {
            return this.mResponse.error().errorCode();
        }
        return 0;
    }

    @Override
    public void followRedirects(boolean follow) {
        this.mFollowRedirects = follow;
    }

    @Override
    public void recycle(int id) {
    }

    @Override
    public void setRequestTimeout(int timeout_ms) {
        this.mRequestTimeOut = timeout_ms;
    }

    /**
     * Runs before every startSync, so settings changed between sends take effect on the next
     * request.
     */
    private void BeforeSyncRequestStart() {
        NetLog.e("shellunet", "shellunet httpClientSync BeforeSyncRequestStart");
        // Applied on every send; the default is to follow redirects.
        this.mRequestAdaptor.setAutoFollowRedirect(this.mFollowRedirects);
        if (this.mRequestTimeOut > 0) {
            this.mRequestAdaptor.useSyncRequestTimeout(this.mRequestTimeOut);
        }
        if (super.mConnectTimeOut > 0) {
            this.mRequestAdaptor.setConnectTimeout(super.mConnectTimeOut);
        }
    }

    @Override
    public void setProxy(String host, int port) {
        super.setProxy(host, port);
    }

    @Override
    public void setFollowProxy(boolean follow) {
        super.setFollowProxy(follow);
    }
}
