/*
 * Connects one native request to Java in both directions. The private CalledByNative methods
 * receive native events and forward each one unchanged to a Callback. The remaining methods
 * forward configuration and control calls to static UNetNative methods, keyed by a native pointer.
 * nativeCreateRequestImpl is the only method that hands this instance to the native side, and so
 * ties it to the request whose callbacks arrive here. Most option setters map to
 * UNetNative.setOption with a fixed string key.
 */
package com.alibaba.mbg.unet.internal;

import com.alibaba.mbg.unet.Api;

import java.nio.ByteBuffer;

import unet.org.chromium.base.annotations.CalledByNative;
import unet.org.chromium.base.annotations.JNINamespace;
import unet.org.chromium.base.annotations.NativeClassQualifiedName;

@Api
@JNINamespace("unet")
public class RequestJni {
    @Api
    public interface Callback {
        void onRedirectReceived(String newLocationUrl, int statusCode, String[] headers, boolean hasSetCookie,
                                String setCookieFullString,
                                String realUrl);

        void onResponseStarted(int statusCode, String contentType, String[] headers, boolean hasSetCookie,
                               String setCookieFullString,
                               String realUrl);

        void onReadCompleted(ByteBuffer buffer, int statusCode, int errorCode, int dataLen, long respSize);

        void onSucceeded(long nativePointer);

        void onError(int errorCode, int statusCode, String url, long nativePointer);

        void onCanceled();
    }

    /**
     * Null for instances made with the no-arg constructor, yet every CalledByNative method
     * dereferences it, so those instances need a callback before native events arrive.
     */
    private Callback callback;

    public RequestJni(Callback callback) {
        this.callback = callback;
    }

    /**
     * Private visibility does not stop native code from calling this; the annotation marks it as a
     * native entry point.
     */
    @CalledByNative
    private void onRedirectReceived(String newLocationUrl, int statusCode, String[] headers, boolean hasSetCookie,
                                    String setCookieFullString, String realUrl) {
        callback.onRedirectReceived(newLocationUrl, statusCode, headers, hasSetCookie, setCookieFullString, realUrl);
    }

    /**
     * Unlike the other entry points this one is public, so Java code can also call it.
     */
    @CalledByNative
    public void onResponseStarted(int statusCode, String contentType, String[] headers,
                                  boolean hasSetCookie, String setCookieFullString, String realUrl) {
        callback.onResponseStarted(statusCode, contentType, headers, hasSetCookie, setCookieFullString, realUrl);
    }

    /**
     * The buffer, status, error code, data length and response size are forwarded as given, with
     * no copying or checks.
     */
    @CalledByNative
    private void onReadCompleted(ByteBuffer buffer, int statusCode, int errorCode, int dataLen, long respSize) {
        callback.onReadCompleted(buffer, statusCode, errorCode, dataLen, respSize);
    }

    @CalledByNative
    private void onSucceeded(long nativePointer) {
        callback.onSucceeded(nativePointer);
    }

    @CalledByNative
    private void onError(int errorCode, int statusCode, String url, long nativePointer) {
        callback.onError(errorCode, statusCode, url, nativePointer);
    }

    @CalledByNative
    private void onCanceled() {
        callback.onCanceled();
    }

    /**
     * Leaves callback null.
     */
    public RequestJni() {
    }

    @NativeClassQualifiedName("RequestAdapter")
    public boolean nativeSetHttpMethod(long nativePointerPrivate, String httpMethod) { return UNetNative.setHttpMethod(nativePointerPrivate, httpMethod); }

    /**
     * The tag is stored under the "log_tag" option key.
     */
    @NativeClassQualifiedName("RequestAdapter")
    public void nativeSetLogTag(long nativePointerPrivate, String tag) { UNetNative.setOption(nativePointerPrivate, "log_tag", tag); }

    @NativeClassQualifiedName("RequestAdapter")
    public void nativeSetDisableMutableReferrerPolicy(long nativePointerPrivate, boolean disable) { UNetNative.setOption(nativePointerPrivate, "disable_mutable_referrer_policy", disable); }

    /**
     * Passes this instance so native code can deliver this request's events here; the returned
     * long is the native value for the created request.
     */
    @NativeClassQualifiedName("RequestAdapter")
    public long nativeCreateRequestImpl(long nativePointerPrivate, String url) { return UNetNative.createRequest(this, nativePointerPrivate, url); }

    /**
     * The three parts are joined with "/": type "a", bizId "b" and spm "c" give "a/b/c", and a
     * null part becomes the text "null".
     */
    @NativeClassQualifiedName("RequestAdapter")
    public void nativeAddLogScene(long nativePointerPrivate, String type, String bizId, String spm) { UNetNative.setOption(nativePointerPrivate, "log_scene", type + "/" + bizId + "/" + spm); }

    @NativeClassQualifiedName("RequestAdapter")
    public boolean nativeAddRequestHeader(long nativePointerPrivate, String name, String value) { return UNetNative.addRequestHeader(nativePointerPrivate, name, value); }

    /**
     * The key includes the request type, so type 3 gives "extra_info_3"; a null array passes null,
     * otherwise a list view of the array.
     */
    @NativeClassQualifiedName("RequestAdapter")
    public void nativeSetExtraInfo(long nativePointerPrivate, int requestType, String[] request) { UNetNative.setOption(nativePointerPrivate, "extra_info_" + requestType, request == null ? null : java.util.Arrays.asList(request)); }

    @NativeClassQualifiedName("RequestAdapter")
    public void nativeSetConnectRetryCount(long nativePointerPrivate, int count) { UNetNative.setOption(nativePointerPrivate, "connect_retry_count", count); }

    @NativeClassQualifiedName("RequestAdapter")
    public void nativeSetDisableConnectRetry(long nativePointerPrivate, boolean disableConnectRetry) { UNetNative.setOption(nativePointerPrivate, "disable_connect_retry", disableConnectRetry); }

    @NativeClassQualifiedName("RequestAdapter")
    public void nativeSetCookieEnable(long nativePointerPrivate, boolean cookieEnable) { UNetNative.setOption(nativePointerPrivate, "cookie_enable", cookieEnable); }

    @NativeClassQualifiedName("RequestAdapter")
    public void nativeSetHttpCacheEnable(long nativePointerPrivate, boolean cacheEnable) { UNetNative.setOption(nativePointerPrivate, "http_cache_enable", cacheEnable); }

    /**
     * Always passes true, so no method here turns HTTP/2 back on.
     */
    @NativeClassQualifiedName("RequestAdapter")
    public void nativeDisableHttp2(long nativePointerPrivate) { UNetNative.setOption(nativePointerPrivate, "disable_http2", true); }

    @NativeClassQualifiedName("RequestAdapter")
    public void nativeSetDisableContentMismatchCheck(long nativePointerPrivate, boolean b) { UNetNative.setOption(nativePointerPrivate, "disable_content_mismatch_check", b); }

    /**
     * Like nativeDisableHttp2, it always sets its option to true.
     */
    @NativeClassQualifiedName("RequestAdapter")
    public void nativeSetDisableProxy(long nativePointerPrivate) { UNetNative.setOption(nativePointerPrivate, "disable_proxy", true); }

    @NativeClassQualifiedName("RequestAdapter")
    public void nativeSetIgnoreSSLError(long nativePointerPrivate, boolean ignoreSSLError) { UNetNative.setOption(nativePointerPrivate, "ignore_ssl_error", ignoreSSLError); }

    @NativeClassQualifiedName("RequestAdapter")
    public void nativeStart(long nativePointerPrivate) { UNetNative.start(nativePointerPrivate); }

    @NativeClassQualifiedName("RequestAdapter")
    public void nativePrefetch(long nativePointerPrivate) { UNetNative.prefetch(nativePointerPrivate); }

    /**
     * The cancel flag is forwarded to UNetNative.destroy with the pointer.
     */
    @NativeClassQualifiedName("RequestAdapter")
    public void nativeDestroy(long nativePointerPrivate, boolean cancel) { UNetNative.destroy(nativePointerPrivate, cancel); }

    /**
     * Both timeouts are forwarded unchanged; their units are not fixed here.
     */
    @NativeClassQualifiedName("RequestAdapter")
    public void nativeSetTimeout(long nativePointerPrivate, int connectTimeout, int readTimeout) { UNetNative.setTimeout(nativePointerPrivate, connectTimeout, readTimeout); }

    @NativeClassQualifiedName("RequestAdapter")
    public String[] nativeGetMetricInfoArray(long nativePointerPrivate) { return UNetNative.getMetricInfoArray(nativePointerPrivate); }

    /**
     * The buffer, position and capacity are forwarded unchanged; the boolean comes straight from
     * UNetNative.readData.
     */
    @NativeClassQualifiedName("RequestAdapter")
    public boolean nativeReadData(long nativePointerPrivate, ByteBuffer byteBuffer, int position, int capacity) { return UNetNative.readData(nativePointerPrivate, byteBuffer, position, capacity); }

    @NativeClassQualifiedName("RequestAdapter")
    public void nativeFollowDeferredRedirect(long nativePointerPrivate) { UNetNative.followDeferredRedirect(nativePointerPrivate); }

    @NativeClassQualifiedName("RequestAdapter")
    public String nativeGetHost(long nativePointer) { return UNetNative.getHost(nativePointer); }

    /**
     * The trace id is stored under the "trace_id" option key.
     */
    @NativeClassQualifiedName("RequestAdapter")
    public void nativeSetTraceId(long nativePointerPrivate, String traceId) { UNetNative.setOption(nativePointerPrivate, "trace_id", traceId); }
}
