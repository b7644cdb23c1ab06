/*
 * Adapts HttpClientAsync to IClient. The setters record the URL, method, content type,
 * accept-encoding and body, and send() copies them into a fresh request. The wrapper registers
 * itself as the event listener, so status, error, header, body and cancel callbacks go straight to
 * the INetListener given at construction. The request fields must be set before send(), because
 * they are read only there. Timeouts and the metrics tag are instead passed to the async client at
 * once.
 */
package com.uc.base.net.config;

import android.os.Looper;

import com.uc.base.net.HttpClientAsync;
import com.uc.base.net.IHttpEventListener;
import com.uc.base.net.IRequest;
import com.uc.base.net.adaptor.Headers;
import com.uc.base.net.core.IClient;
import com.uc.base.net.core.INetListener;
import com.uc.base.net.metrics.IHttpConnectionMetrics;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求事件监听,负责转发
 */
public class DefaultHttpClientWrapper implements IHttpEventListener, IClient {

    private HttpClientAsync mHttpClientAsync;
    private INetListener mListener;
    private String mRequestUrl;
    private String mMethod;
    private String mContentType;
    private String mAcceptEncoding;
    private byte[] mBody;

    public DefaultHttpClientWrapper(INetListener listener) {
        mListener = listener;
        init();
    }

    private void init() {
        // Binds the async client to the calling thread's Looper when it has one and falls back to
        // the main Looper, so construction also works from threads without a Looper.
        Looper looper = Looper.myLooper();
        looper = looper == null ? Looper.getMainLooper() : looper;
        mHttpClientAsync = new HttpClientAsync(this, looper);
    }

    @Override
    public void send() {
        IRequest createReq = mHttpClientAsync.getRequest(mRequestUrl);
        createReq.setMethod(mMethod);
        createReq.setContentType(mContentType);
        createReq.setAcceptEncoding(mAcceptEncoding);
        createReq.addHeader("Accept-Charset","UTF-8");
        // A null or zero-length body is not attached, so such a request goes out without a body
        // provider.
        if (mBody != null && mBody.length > 0) {
            createReq.setBodyProvider(mBody);
        }
        mHttpClientAsync.sendRequest(createReq);
    }

    @Override
    public void setConnectionTimeout(int timeout) {
        mHttpClientAsync.setConnectionTimeout(timeout);
    }

    @Override
    public void setSocketTimeout(int timeout) {
        mHttpClientAsync.setSocketTimeout(timeout);
    }

    @Override
    public void setMetricsTAG(String tag) {
        mHttpClientAsync.setMetricsTAG(tag);
    }

    @Override
    public void setContentEncoding(String encoding) {

    }

    @Override
    public void setRequestUrl(String url) {
        mRequestUrl = url;
    }

    @Override
    public void setMethod(String method) {
        mMethod = method;
    }

    @Override
    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    @Override
    public void setAcceptEncoding(String acceptEncoding) {
        mAcceptEncoding = acceptEncoding;
    }

    @Override
    public void setBodyProvider(byte[] data) {
        mBody = data;
    }

    @Override
    public void onStatusMessage(String statusLine, int major_version, String reasonPhrase) {
        mListener.onHttpStatusMessage(statusLine, major_version, reasonPhrase);
    }

    @Override
    public void onError(int errorCode, String detail){
        mListener.onHttpError(errorCode, detail);
    }

    @Override
    public void onHeaderReceived(Headers headers) {
        // Flattens the headers into a map; when a name repeats, the later value replaces the
        // earlier one, so two Set-Cookie headers leave only the second. A null Headers gives an
        // empty map rather than null.
        Map<String, String> headerMap = new HashMap<String, String>();
        if (headers != null) {
            Headers.Header[] headerArray = headers.getAllHeaders();
            for (Headers.Header header : headerArray) {
                headerMap.put(header.getName(), header.getValue());
            }
        }
        mListener.onHttpHeaderReceived(headerMap);
    }

    @Override
    public void onBodyReceived(byte[] bytes, int count) {
        mListener.onHttpBodyReceived(bytes, count);
    }

    @Override
    public void onMetrics(IHttpConnectionMetrics metrics) {
    }

    @Override
    public boolean onRedirect(String destinationUrl) {
        return false;
    }

    @Override
    public void onRequestCancel() {
        mListener.onHttpRequestCancel();
    }
}
