package com.alibaba.mbg.unet.internal;

import com.alibaba.mbg.unet.Api;

import java.nio.ByteBuffer;

import unet.org.chromium.base.annotations.CalledByNative;
import unet.org.chromium.base.annotations.JNINamespace;
import unet.org.chromium.base.annotations.NativeClassQualifiedName;

@Api
@JNINamespace("unet")
public class RequestJni {
    /**
     * Receives the native request events that RequestJni forwards to Java.
     */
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
     * Null when the no-arg constructor is used; any native callback on such an instance throws
     * NullPointerException.
     */
    private Callback callback;

    public RequestJni(Callback callback) {
        this.callback = callback;
    }

    @CalledByNative
    private void onRedirectReceived(String newLocationUrl, int statusCode, String[] headers, boolean hasSetCookie,
                                    String setCookieFullString, String realUrl) {
        callback.onRedirectReceived(newLocationUrl, statusCode, headers, hasSetCookie, setCookieFullString, realUrl);
    }

    @CalledByNative
    public void onResponseStarted(int statusCode, String contentType, String[] headers,
                                  boolean hasSetCookie, String setCookieFullString, String realUrl) {
        callback.onResponseStarted(statusCode, contentType, headers, hasSetCookie, setCookieFullString, realUrl);
    }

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
     * Builds an instance without a callback, so it should be used only to call the native methods.
     */
    public RequestJni() {
    }

    /**
     * Every native method takes the pointer of a native RequestAdapter as its first argument, and
     * that pointer must still be valid when the call is made.
     */
    @NativeClassQualifiedName("RequestAdapter")
    public native boolean nativeSetHttpMethod(long nativePointerPrivate, String httpMethod);

    @NativeClassQualifiedName("RequestAdapter")
    public native void nativeSetLogTag(long nativePointerPrivate, String tag);

    @NativeClassQualifiedName("RequestAdapter")
    public native void nativeSetDisableMutableReferrerPolicy(long nativePointerPrivate, boolean disable);

    @NativeClassQualifiedName("RequestAdapter")
    public native long nativeCreateRequestImpl(long nativePointerPrivate, String url);

    @NativeClassQualifiedName("RequestAdapter")
    public native void nativeAddLogScene(long nativePointerPrivate, String type, String bizId, String spm);

    @NativeClassQualifiedName("RequestAdapter")
    public native boolean nativeAddRequestHeader(long nativePointerPrivate, String name, String value);

    @NativeClassQualifiedName("RequestAdapter")
    public native void nativeSetExtraInfo(long nativePointerPrivate, int requestType, String[] request);

    @NativeClassQualifiedName("RequestAdapter")
    public native void nativeSetConnectRetryCount(long nativePointerPrivate, int count);

    @NativeClassQualifiedName("RequestAdapter")
    public native void nativeSetDisableConnectRetry(long nativePointerPrivate, boolean disableConnectRetry);

    @NativeClassQualifiedName("RequestAdapter")
    public native void nativeSetCookieEnable(long nativePointerPrivate, boolean cookieEnable);

    @NativeClassQualifiedName("RequestAdapter")
    public native void nativeSetHttpCacheEnable(long nativePointerPrivate, boolean cacheEnable);

    @NativeClassQualifiedName("RequestAdapter")
    public native void nativeDisableHttp2(long nativePointerPrivate);

    @NativeClassQualifiedName("RequestAdapter")
    public native void nativeSetDisableContentMismatchCheck(long nativePointerPrivate, boolean b);

    @NativeClassQualifiedName("RequestAdapter")
    public native void nativeSetDisableProxy(long nativePointerPrivate);

    @NativeClassQualifiedName("RequestAdapter")
    public native void nativeSetIgnoreSSLError(long nativePointerPrivate, boolean ignoreSSLError);

    @NativeClassQualifiedName("RequestAdapter")
    public native void nativeStart(long nativePointerPrivate);

    @NativeClassQualifiedName("RequestAdapter")
    public native void nativePrefetch(long nativePointerPrivate);

    /**
     * Once destroyed, the pointer must not be passed to any other native method.
     */
    @NativeClassQualifiedName("RequestAdapter")
    public native void nativeDestroy(long nativePointerPrivate, boolean cancel);

    @NativeClassQualifiedName("RequestAdapter")
    public native void nativeSetTimeout(long nativePointerPrivate, int connectTimeout, int readTimeout);

    @NativeClassQualifiedName("RequestAdapter")
    public native String[] nativeGetMetricInfoArray(long nativePointerPrivate);

    /**
     * position and capacity give the region of byteBuffer that the native side may fill; the read
     * result arrives later through onReadCompleted.
     */
    @NativeClassQualifiedName("RequestAdapter")
    public native boolean nativeReadData(long nativePointerPrivate, ByteBuffer byteBuffer, int position, int capacity);

    @NativeClassQualifiedName("RequestAdapter")
    public native void nativeFollowDeferredRedirect(long nativePointerPrivate);

    @NativeClassQualifiedName("RequestAdapter")
    public native String nativeGetHost(long nativePointer);

    @NativeClassQualifiedName("RequestAdapter")
    public native void nativeSetTraceId(long nativePointerPrivate, String traceId);
}
