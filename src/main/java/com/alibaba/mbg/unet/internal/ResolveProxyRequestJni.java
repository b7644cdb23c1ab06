/*
 * Wraps a native proxy-resolution request that native code creates through create. Java reads the
 * request URL and method, may set a proxy, then calls resolveProxyComplete. That call reports
 * error code 0 and zeroes the stored pointer, so every later call passes 0 to native code.
 */
package com.alibaba.mbg.unet.internal;

import com.alibaba.mbg.unet.Api;

import unet.org.chromium.base.annotations.CalledByNative;
import unet.org.chromium.base.annotations.JNINamespace;

@JNINamespace("unet")
@Api
public class ResolveProxyRequestJni {
    @CalledByNative
    public static ResolveProxyRequestJni create(long nativePointer) {
        return new ResolveProxyRequestJni(nativePointer);
    }

    private long mNativePointer;

    private ResolveProxyRequestJni(long nativePointer) {
        mNativePointer = nativePointer;
    }

    public String requestUrl() {
        return nativeGetRequestUrl(mNativePointer);
    }

    public String method() {
        return nativeGetRequestMethod(mNativePointer);
    }

    public void setProxy(String proxyType, String[] proxy) {
        nativeSetProxy(mNativePointer, proxyType, proxy);
    }

    public void resolveProxyComplete() {
        // The error code is always 0 on this path.
        nativeResolveProxyComplete(mNativePointer, 0);
        releaseNativePointer();
    }

    /**
     * Only clears the Java field; no native call is made.
     */
    public void releaseNativePointer() {
        mNativePointer = 0;
    }

    private native String nativeGetRequestUrl(long nativePointerPrivate);

    private native String nativeGetRequestMethod(long nativePointerPrivate);

    private native void nativeSetProxy(long nativePointerPrivate, String proxyType, String[] proxy);

    private native void nativeResolveProxyComplete(long nativePointerPrivate, int errorCode);
}
