/*
 * Connects Java to the native networking layer in both directions. Static entry points take a
 * native handle (unetPtr) from nativeCreateUNet and either call JNI-bound native methods or
 * forward to UNetNative. The @CalledByNative methods receive events from native code and pass them
 * to one process-wide UNetCallback held in a static field. Until setUNetCallback stores a non-null
 * callback, each notify method drops its event silently. UpaasMessage keeps a native pointer so
 * that a receiver can answer a message through the same bridge.
 */
package com.alibaba.mbg.unet.internal;

import android.text.TextUtils;

import com.alibaba.mbg.unet.Api;

import java.util.ArrayList;
import java.util.List;

import unet.org.chromium.base.annotations.CalledByNative;
import unet.org.chromium.base.annotations.JNINamespace;
import unet.org.chromium.base.annotations.NativeClassQualifiedName;

@JNINamespace("unet")
@Api
public class UNetJni {
    /**
     * Only one callback exists per process; each call to setUNetCallback replaces it for every
     * later event, and null turns event delivery off.
     */
    private static UNetCallback unetCallback;

    public static void setUNetCallback(UNetCallback cb) {
        unetCallback = cb;
    }

    /**
     * Returns the native handle that the other unetPtr-taking methods expect; the modules value is
     * passed through unchanged to UNetNative.
     */
    @NativeClassQualifiedName("UNetJni")
    public static long nativeCreateUNet(int modules) { return UNetNative.createUNet(modules); }

    @NativeClassQualifiedName("UNetJni")
    public static native long nativeLegacyUNetManagerPointer(String serviceName);

    @NativeClassQualifiedName("UNetJni")
    public static native boolean nativeLegacyUNetManagerIsFeaturesSupported(long unetPtr);

    /**
     * The proxy resolver bridge lets native code call UNetProxyResolverJni.resolveProxy.
     * onPostInit is the Java entry through which native code can have a Runnable run.
     */
    @NativeClassQualifiedName("UNetJni")
    public static void nativeInitUNet(long unetPtr, UNetProxyResolverJni proxyResolver, Runnable callback) { UNetNative.initUNet(unetPtr, proxyResolver, callback); }

    @NativeClassQualifiedName("UNetJni")
    public static void nativeStartUNet(long unetPtr) { UNetNative.startUNet(unetPtr); }

    @NativeClassQualifiedName("UNetJni")
    public static void nativeSetEnableCryptDelegate(boolean isEnabled) { UNetNative.setEnableCryptDelegate(isEnabled); }

    /**
     * Returns nothing, so the cookie data can reach the caller only through cb.
     */
    @NativeClassQualifiedName("UNetJni")
    public static native void nativeGetCookieList(long unetPtr, String url, GetCookieCallback cb);

    @NativeClassQualifiedName("UNetJni")
    public static native void nativeClearHttpCookie(long unetPtr);

    @NativeClassQualifiedName("UNetJni")
    public static native void nativeClearHttpCache(long unetPtr);

    /**
     * OnHostAddressQueried is the native-facing entry that hands a query result to a
     * QueryHostAddressCallback such as cb.
     */
    @NativeClassQualifiedName("UNetJni")
    public static native void nativeQueryHostAddresses(long unetPtr, QueryHostAddressCallback cb, String hostname);

    @NativeClassQualifiedName("UNetJni")
    public static native void nativeClearHostCache(long unetPtr);

    @NativeClassQualifiedName("UNetJni")
    public static String nativeGetNetworkHostingServiceVersion() { return UNetNative.networkHostingServiceVersion(); }

    @NativeClassQualifiedName("UNetJni")
    public static long nativeGetNetworkHostingServiceInstance(long unetPtr, String type) { return UNetNative.networkHostingServiceInstance(unetPtr, type); }

    @NativeClassQualifiedName("UNetJni")
    public static int nativeGetLogLevel() { return UNetNative.getLogLevel(); }

    @NativeClassQualifiedName("UNetJni")
    public static void nativeSetLogLevel(int level) { UNetNative.setLogLevel(level); }

    @NativeClassQualifiedName("UNetJni")
    public static String nativeGetVersion() { return UNetNative.version(); }

    @NativeClassQualifiedName("UNetJni")
    public static native void nativeDestroyMissileChannel(String vid);

    @NativeClassQualifiedName("UNetJni")
    public static native void nativeAddPreResolveDns(long unetPtr, String host, String addresses);

    @NativeClassQualifiedName("UNetJni")
    public static native void nativeAddPreconnection(long unetPtr, String url, int numSockets, boolean lowerDelay);

    @NativeClassQualifiedName("RequestAdapter")
    public static native void nativeRequestUploadRecentLogs(String source);

    @NativeClassQualifiedName("UNetJni")
    public static native void nativeOnRenderEngineLoaded(long unetPtr, int version, String deviceId);

    @NativeClassQualifiedName("UNetJni")
    public static void nativeSetBusiness(String scene, String report) { UNetNative.setBusiness(scene, report); }

    @NativeClassQualifiedName("UNetJni")
    public static native void nativeClearMissileAccessRule(long unetPtr);

    @NativeClassQualifiedName("UNetJni")
    public static void nativeSetMaxSocketCount(int alwaysCount, int longMinCount) { UNetNative.setMaxSocketCount(alwaysCount, longMinCount); }

    @NativeClassQualifiedName("UNetJni")
    public static native void nativeUpdateNqeInfo();

    @NativeClassQualifiedName("UNetJni")
    public static void nativeSetNoAck(long nativePointer, boolean noAck) { UNetNative.setNoAck(nativePointer, noAck); }

    /**
     * Reached from UpaasMessage.sendReceipt, which sets its own pointer to 0 right after this
     * call.
     */
    public static void nativeSendReceipt(long nativePointer, String cid, String receipt) { UNetNative.sendReceipt(nativePointer, cid, receipt); }

    @CalledByNative
    static void notifyUnetHttpDnsResolved(String host, String addrs, int ttl) {
        if (unetCallback != null) {
            List<String> addrList = new ArrayList<>();
            String[] arrAddr = addrs.split(",");
            if (arrAddr != null) {
                for (String addr : arrAddr) {
                    if (!TextUtils.isEmpty(addr)) {
                        addrList.add(addr);
                    }
                }
            }
            unetCallback.onUnetHttpDnsResolved(host, addrList, ttl);
        }
    }

    @CalledByNative
    static void notifyUnetLogMessage(String clazz, String content) {
        if(unetCallback != null) {
            unetCallback.onUnetLogMessage(clazz, content);
        }
    }

    /**
     * Lets native code build the message object around its own pointer, so Java receivers can
     * later acknowledge or answer it through UpaasMessage.
     */
    @CalledByNative
    static UpaasMessage newUPaasMesage(long nativePointer, String contentType, String message) {
        return new UpaasMessage(nativePointer, contentType, message);
    }

    @CalledByNative
    static void notifyUpaasVid(String vid) {
        if (unetCallback != null) {
            unetCallback.onUpaasVid(vid);
        }
    }

    @CalledByNative
    static void notifyUpaasMessage(UpaasMessage message) {
        if (unetCallback != null) {
            unetCallback.onUpaasMessage(message);
        }
    }

    @CalledByNative
    static void notifyUpaasPingRtt(int rtt) {
        if (unetCallback != null) {
            unetCallback.onUpaasPingRtt(rtt);
        }
    }

    @CalledByNative
    static void notifyUpaasMainChannelStateChanged(int state) {
        if (unetCallback != null) {
            unetCallback.onUpaasMainChannelStateChanged(state);
        }
    }

    @CalledByNative
    static void notifyUpaasBusinessResponse(String business) {
        if (unetCallback != null) {
            unetCallback.onBusinessResponse(business);
        }
    }

    @CalledByNative
    static void notifyJavaExceptionOccured(String message) {
        if (unetCallback != null) {
            unetCallback.onJavaExceptionOccured(message);
        }
    }

    /**
     * Runs the Runnable on the thread that native code calls in on, before returning; a null
     * callback is ignored.
     */
    @CalledByNative
    public static void onPostInit(Runnable callback) {
        if (callback != null) {
            callback.run();
        }
    }

    /**
     * Unlike the notify methods, this does not use the shared unetCallback. The result goes
     * straight to the callback object that native code passes back, with result, addrs and ttl in
     * the interface's argument order.
     */
    @CalledByNative
    public static void OnHostAddressQueried(QueryHostAddressCallback cb, String result, String addrs, int ttl) {
        cb.onHostAddressesQueried(result, addrs, ttl);
    }

    /**
     * The four measurements are passed on in the same order that onNqeInfo declares them.
     */
    @CalledByNative
    public static void notifyNqeInfo(String effectiveConnectionType, int httpRttMS, int transportRttMS, int downKbps) {
        if (unetCallback != null) {
            unetCallback.onNqeInfo(effectiveConnectionType, httpRttMS, transportRttMS, downKbps);
        }
    }

    @CalledByNative
    public static void notifyUserLog(int level, String tag, String message) {
        if (unetCallback != null) {
            unetCallback.onUnetUserLog(level, tag, message);
        }
    }

    /**
     * Holds one message from native code together with the native pointer needed to answer it; the
     * content type and body are fixed at construction.
     */
    @Api
    public static class UpaasMessage {
        private String mContentType;
        private String mMessage;
        private long nativePointer;

        public UpaasMessage(long nativePointer, String contentType, String message) {
            this.mContentType = contentType;
            this.mMessage = message;
            this.nativePointer = nativePointer;
        }

        public String getMessage() {
            return mMessage;
        }

        public String getContentType() {
            return mContentType;
        }

        /**
         * Passes the current pointer to native code; once sendReceipt has run, that pointer is 0.
         */
        public void setNoAck(boolean noAck) {
            nativeSetNoAck(nativePointer, noAck);
        }

        /**
         * Clears the pointer after sending, so a later setNoAck or a second sendReceipt passes 0
         * instead of the original pointer.
         */
        public void sendReceipt(String cid, String receipt) {
            nativeSendReceipt(nativePointer, cid, receipt);
            nativePointer = 0;
        }
    }

    /**
     * Receiver for the events that the notify methods forward; each method runs on whatever thread
     * native code used to call the matching notify method.
     */
    @Api
    public interface UNetCallback {
        /**
         * The addresses list holds only the non-empty entries of the comma-separated string from
         * native code.
         */
        void onUnetHttpDnsResolved(String host, List<String> addresses, int ttlSeconds);
        void onUnetLogMessage(String tag, String logMessage);
        void onUnetUserLog(int level, String tag, String logMessage);
        void onUpaasVid(String vid);
        void onUpaasPingRtt(int rtt);
        void onUpaasMainChannelStateChanged(int state);
        void onBusinessResponse(String business);
        void onNqeInfo(String etc, int httpRttMS, int transportRttMS, int downstreamThroughputKbps);
        void onUpaasMessage(UpaasMessage message);
        void onUpaasChannel(boolean open, String channel);
        void onUpaasLinkup(String vid, String linkup);
        void onJavaExceptionOccured(String message);
    }

    /**
     * Passed to nativeQueryHostAddresses and called through OnHostAddressQueried.
     */
    @Api
    public interface QueryHostAddressCallback {
        void onHostAddressesQueried(String hostname, String addrs, int ttl);
    }
}
