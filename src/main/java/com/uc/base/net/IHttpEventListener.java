/*
 * Callbacks delivered for an asynchronous request: status line, headers, body chunks with a
 * length, metrics, errors, cancellation, and redirects, which return a boolean.
 */
package com.uc.base.net;

import com.uc.base.net.adaptor.Headers;
import com.uc.base.net.metrics.IHttpConnectionMetrics;

/**
 * 业务在初始化对象时实现的回调接口
 */
public interface IHttpEventListener {

    /**
     * 收到响应头时回调
     */
    void onHeaderReceived(Headers headers);

    void onMetrics(IHttpConnectionMetrics metrics);
    void onBodyReceived(byte[] bytes, int len);
    /**
     * error回调
     */
    void onError(int errCode, String errMsg);

    /**
     * 重定向回调
     * @param nextUrl 重定向的URL
     */
    boolean onRedirect(String nextUrl);
    void onRequestCancel();

    void onStatusMessage(String protocol, int code, String statusMsg);
}
