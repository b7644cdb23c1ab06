/*
 * Drives one HTTP request through a native request handle reached via RequestJni, in sync
 * (execute), async (enqueue) or prefetch mode. Each start method installs a callback handler and a
 * RequestJni under the object monitor, then queues doRequest, which creates the native request,
 * applies the request info through configRequest and configUpload, and starts or prefetches it. A
 * non-null mRequetJni marks a live request: the start methods throw while it is set, and the
 * release, read, redirect and metric paths check it under mRequestJniLock, so calls after release
 * do nothing.
 */
package com.uc.base.net.unet.impl;

import android.text.TextUtils;

import com.alibaba.mbg.unet.internal.RequestJni;
import com.uc.platform.base.service.net.HttpException;
import com.uc.base.net.unet.HttpHeaders;
import com.uc.base.net.unet.HttpMetricInfo;
import com.uc.base.net.unet.HttpRequest;
import com.uc.base.net.unet.HttpRequestInfo;
import com.uc.base.net.unet.HttpRequestMode;
import com.uc.base.net.unet.HttpResponse;
import com.uc.base.net.unet.NetLog;

import java.nio.ByteBuffer;
import java.util.Map;

public class UnetHttpRequest extends HttpRequest {
    /**
     * Zero means no native handle is held; releaseNativeRequest skips nativeDestroy while the
     * pointer still equals it.
     */
    private static long INVALID_POINTER = 0;
    private static final String TAG = "UnetHttpRequest";

    /**
     * Set by nativeCreateRequestImpl in doRequest and put back to INVALID_POINTER after a
     * prefetch, so a later release does not destroy the prefetched request.
     */
    private long mNativeRequestPointer = INVALID_POINTER;

    private UnetEngine mEngine;
    private UnetHttpResponse mResponse;
    private UnetCallbackSdkNetworkThreadHandler mHandler;

    /**
     * Null until a start method runs and null again after releaseNativeRequest; volatile because
     * it is written under two different locks and read on the network thread.
     */
    private volatile RequestJni mRequetJni;
    /**
     * Network-thread work (doRequest, release, reads, redirects, metrics) serializes on this lock,
     * while the start methods and cancel hold the object monitor instead.
     */
    private Object mRequestJniLock = new Object();

    /**
     * Assigned only when configUpload finds an upload source.
     */
    private UploadDataStream mUnetUploadSteam;

    public UnetHttpRequest(HttpRequestInfo requestInfo, UnetEngine engine) {
        super(requestInfo);
        mEngine = engine;
        mResponse = new UnetHttpResponse();
    }

    @Override
    public HttpResponse response() {
        return mResponse;
    }

    /**
     * Null until prefetch, execute or enqueue has installed a handler.
     */
    UnetCallbackSdkNetworkThreadHandler handler() {
        return mHandler;
    }

    @Override
    public synchronized void prefetch() {
        if (mRequetJni != null) {
            throw new IllegalStateException("already enqueue:" + requestInfo().urlString());
        }
        mHandler = new UnetCallbackAsyncHandler(mEngine.getThreadManager(), this);
        mRequetJni = new RequestJni(mHandler);
        callAfterInitOnSdkNetworkThread(() -> doRequest(true));
    }

    @Override
    public HttpResponse execute() {
        UnetCallbackSyncHandler handler;
        synchronized (this) {
            mResponse.setRequestMode(HttpRequestMode.SYNC);
            setRequestMode(HttpRequestMode.SYNC);
            if(isCanceled()) {
                NetLog.d("new_unet","execute user canceled url: %s", requestInfo().urlString());
                // Canceled before start: the response carries an abort error and the native side
                // is never touched.
                mResponse.setError(HttpException.newAbortError("User canceled", new Throwable()));
                return mResponse;
            }
            if (mRequetJni != null) {
                throw new IllegalStateException("already enqueue:" + requestInfo().urlString());
            }
            handler = new UnetCallbackSyncHandler(mEngine.getThreadManager(), this);
            mHandler = handler;
            // Runs before RequestJni is built and doRequest is queued, so it precedes any callback
            // the handler can receive.
            handler.lockRequest();
            mRequetJni = new RequestJni(handler);
            callAfterInitOnSdkNetworkThread(() -> doRequest(false));
        }
        NetLog.d("new_unet","HtttRequest execute waitResponse url: %s", requestInfo().urlString());
        // Blocks the calling thread until the handler's callback path lets it go; mResponse is
        // returned as the handler left it.
        handler.waitResponse();
        NetLog.d("new_unet","HtttRequest execute response returned url: %s", requestInfo().urlString());
        return mResponse;
    }

    @Override
    public synchronized HttpRequest enqueue() {
        if (callback() == null) {
            throw new IllegalArgumentException("enqueue with null callback");
        }
        mResponse.setRequestMode(HttpRequestMode.ASYNC);
        setRequestMode(HttpRequestMode.ASYNC);
        if(isCanceled()) {
            NetLog.d("new_unet","enqueue user canceled url: %s",requestInfo().urlString());
            mResponse.setError(HttpException.newAbortError("User canceled", new Throwable()));
            // The cancel callback is posted only when the request info asks for it; exceptions it
            // throws are printed, not propagated.
            if (requestInfo().callbackWhenCancel()) {
                postCallback(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback().onCancel(UnetHttpRequest.this);
                        }catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            return this;
        }
        if (mRequetJni != null) {
            throw new IllegalStateException("already enqueue:" + requestInfo().urlString());
        }
        mHandler = new UnetCallbackAsyncHandler(mEngine.getThreadManager(), this);
        mRequetJni = new RequestJni(mHandler);
        callAfterInitOnSdkNetworkThread(() -> doRequest(false));
        return this;
    }

    @Override
    public synchronized void cancel() {
        if(isCanceled()) {
            return;
        }
        super.cancel();
        // Not started yet: only the flag is set, and a later execute or enqueue sees it and
        // returns an abort error.
        if (mRequetJni == null) {
            NetLog.d("new_unet","UnetHttpRequest cancel, requestJni is null, request is still " +
                    "waiting init or already canceled, cancel later, url: %s",requestInfo().urlString());
            return;
        }
        NetLog.d("new_unet","UnetHttpRequest cancel url: %s", requestInfo() != null ? requestInfo().urlString() : "empty url");
        // Release goes through the same queue as doRequest, so it runs after any doRequest already
        // queued. A sync request always gets the cancel callback, which wakes the waiting execute().
        callAfterInitOnSdkNetworkThread(() -> releaseNativeRequest(requestInfo().callbackWhenCancel()
                || mHandler instanceof UnetCallbackSyncHandler));
    }

    /**
     * Can be reached from both cancel and a failed configRequest; the null check makes the second
     * call a no-op, so interceptor onComplete and nativeDestroy run at most once per live request.
     * sentCallback is handed to nativeDestroy; for example, an async cancel without
     * callbackWhenCancel passes false, and a sync cancel passes true.
     */
    void releaseNativeRequest(boolean sentCallback) {
        synchronized (mRequestJniLock) {
            if (mRequetJni == null) {
                NetLog.d("new_unet", "releaseNativeRequest already released url:%s", requestInfo().urlString());
                return;
            }
            if (mInterceptor != null) {
                mInterceptor.onComplete(this);
            }
            NetLog.d("new_unet", "releaseNativeRequest url: %s, stack: %s",
                    requestInfo().urlString(), new Throwable().getStackTrace());
            // The pointer is still INVALID_POINTER if doRequest never created a request, or after
            // a prefetch handed it off; then only the Java side is cleared.
            if (mNativeRequestPointer != INVALID_POINTER) {
                mRequetJni.nativeDestroy(mNativeRequestPointer, sentCallback);
            }
            mRequetJni = null;
        }
    }

    @Override
    public boolean isCanceled() {
        return super.isCanceled();
    }

    /**
     * Runs on the engine's network thread; a null RequestJni here means a queued release already
     * ran, so nothing is created.
     */
    private void doRequest(boolean prefetch) {
        synchronized (mRequestJniLock) {
            if (mRequetJni == null) {
                NetLog.d("new_unet","doRequest ignore, canceled:" + isCanceled());
                return;
            }
            NetLog.d("new_unet","UnetHttpRequest doRequest url: %s, isCanceled: %b, tid: %s",
                    requestInfo().urlString(), isCanceled(), Thread.currentThread().getName());
            // Interceptors see the request before the native request exists, so changes they make
            // to the request info are picked up by configRequest.
            interceptorBeforeRequest();
            mNativeRequestPointer = mRequetJni.nativeCreateRequestImpl(mEngine.getNativePointer(), requestInfo().urlString());
            try {
                configRequest();
            } catch (IllegalArgumentException e) {
                // A request info the native request refuses (two upload sources) is destroyed
                // unstarted, and the caller gets the upload error.
                releaseNativeRequest(false);
                mHandler.onUploadException(e);
                return;
            }
            // After prefetch the handle is forgotten, so releasing this object later leaves the
            // prefetched native request alone.
            if (prefetch) {
                mRequetJni.nativePrefetch(mNativeRequestPointer);
                mNativeRequestPointer = INVALID_POINTER;
            } else {
                mRequetJni.nativeStart(mNativeRequestPointer);
            }
        }
    }

    /**
     * Visits the engine builder's interceptors in list order.
     */
    void interceptorBeforeRequest() {
        for (UnetEngineInterceptor interceptor : mEngine.getBuilder().getInterceptors()) {
            interceptor.interceptBeforeRequest(this);
        }
    }

    /**
     * Hands the request and its response to each engine interceptor in list order.
     */
    void interceptorBeforeResponse() {
        for (UnetEngineInterceptor interceptor : mEngine.getBuilder().getInterceptors()) {
            interceptor.interceptBeforeResponse(this, mResponse);
        }
    }

    /**
     * Must run after nativeCreateRequestImpl, because every call targets mNativeRequestPointer.
     * Cookie and HTTP-cache settings are always sent; the other flags and strings are sent only
     * when set or non-empty, leaving native defaults otherwise.
     */
    private void configRequest() {
        int connectTimeout = requestInfo().connectTimeout();
        int readTimeout = requestInfo().readTimeout();
        NetLog.d("new_unet","configRequest connect timeout: %d read_timeout: %d", connectTimeout, readTimeout);
        mRequetJni.nativeSetTimeout(mNativeRequestPointer, connectTimeout, readTimeout);

        for (HttpRequestInfo.SceneInfo info : requestInfo().getSceneInfos()) {
            // Scenes with an empty type are skipped.
            if (!TextUtils.isEmpty(info.type)) {
                mRequetJni.nativeAddLogScene(mNativeRequestPointer, info.type, info.id, info.extra);
            }
        }

        mRequetJni.nativeSetCookieEnable(mNativeRequestPointer, requestInfo().enableCookie());
        if (requestInfo().disableHttp2()) {
            mRequetJni.nativeDisableHttp2(mNativeRequestPointer);
        }
        if (requestInfo().disableZstd()) {
        }
        if (requestInfo().ignoreSSLError()) {
            mRequetJni.nativeSetIgnoreSSLError(mNativeRequestPointer, true);
        }
        if (requestInfo().disableContentMismatchCheck()) {
            mRequetJni.nativeSetDisableContentMismatchCheck(mNativeRequestPointer, true);
        }
        if (requestInfo().neverClearReferer()) {
            mRequetJni.nativeSetDisableMutableReferrerPolicy(mNativeRequestPointer, true);
        }
        mRequetJni.nativeSetHttpCacheEnable(mNativeRequestPointer, requestInfo().enableHttpCache());
        if (requestInfo().disableProxy()) {
            mRequetJni.nativeSetDisableProxy(mNativeRequestPointer);
        }
        if (!TextUtils.isEmpty(requestInfo().metricLogTag())) {
            mRequetJni.nativeSetLogTag(mNativeRequestPointer, requestInfo().metricLogTag());
        }
        if (!TextUtils.isEmpty(requestInfo().traceId())) {
            mRequetJni.nativeSetTraceId(mNativeRequestPointer, requestInfo().traceId());
        }
        String method = requestInfo().method();
        // An empty method leaves the native request's default method in place.
        if (!TextUtils.isEmpty(method)) {
            mRequetJni.nativeSetHttpMethod(mNativeRequestPointer, method);
            NetLog.d("new_unet","doRequest method: %s", method);
        }
        requestInfo().headers().iterator(new HttpHeaders.HeaderIter() {
            @Override
            public void header(String key, String value) {
                NetLog.d("new_unet","doReqeust header [%s : %s]", key, value);
                mRequetJni.nativeAddRequestHeader(mNativeRequestPointer, key, value);
            }
        });
        // May throw IllegalArgumentException, which doRequest catches.
        configUpload();
        // Extra info is sent only for resource types 0 through 19; for example, -1 or 20 skips
        // nativeSetExtraInfo entirely.
        if (requestInfo().resourceType() >= 0 && requestInfo().resourceType() < 20) {
            // flattened as key, value, key, value, ...
            String[] extraInfo = null;
            if (requestInfo().extraInfo() != null) {
                // For example, the map {a=1, b=2} becomes ["a","1","b","2"]; a null map sends
                // null.
                extraInfo = new String[requestInfo().extraInfo().size() * 2];
                int i = 0;
                for (Map.Entry<String, String> item : requestInfo().extraInfo().entrySet()) {
                    extraInfo[i++] = item.getKey();
                    extraInfo[i++] = item.getValue();
                }
            }
            mRequetJni.nativeSetExtraInfo(mNativeRequestPointer, requestInfo().resourceType(), extraInfo);
        }
    }

    /**
     * Counts the upload sources first, so at most one provider is built; with none set, no upload
     * stream is attached.
     */
    private void configUpload() {
        int uploadTypeCount = 0;
        if (requestInfo().uploadFile() != null) {
            uploadTypeCount++;
        }
        if (requestInfo().uploadBytes() != null) {
            uploadTypeCount++;
        }
        if (requestInfo().uploadStream() != null) {
            uploadTypeCount++;
        }
        // File, bytes and stream are mutually exclusive; setting two throws here on the network
        // thread, after the native request already exists, and doRequest reports it as an upload
        // error.
        if (uploadTypeCount > 1) {
            throw new IllegalArgumentException("support only one upload type, current:" + uploadTypeCount + " ,check your upload api call");
        }
        UploadDataProvider provider = null;
        if (requestInfo().uploadBytes() != null) {
            provider = UploadDataProviderFactory.create(requestInfo().uploadBytes());
        } else if (requestInfo().uploadFile() != null) {
            provider = UploadDataProviderFactory.create(requestInfo().uploadFile());
        } else if (requestInfo().uploadStream() != null) {
            // A stream has no intrinsic size, so the declared uploadLength is passed with it.
            long length = requestInfo().uploadLength();
            provider = UploadDataProviderFactory.create(requestInfo().uploadStream(), length);
        }
        if (provider != null) {
            // The stream gets the request's handler and is attached to the native handle, so this
            // must follow nativeCreateRequestImpl.
            mUnetUploadSteam = new UploadDataStream(provider, mEngine.getThreadManager());
            mUnetUploadSteam.initializeWithRequest(mHandler, requestInfo().urlString());
            mUnetUploadSteam.attachNativeAdapterToRequest(mNativeRequestPointer);
        }
    }

    /**
     * The read fills the buffer between its position and limit. If interceptReadBody returns true,
     * the read is not issued here.
     */
    void doRead(ByteBuffer byteBuffer) {
        ReadHandler handler = () -> {
            synchronized (mRequestJniLock) {
                if(mRequetJni == null) {
                    NetLog.e("new_unet", "doRead no request jni");
                    return;
                }
                mRequetJni.nativeReadData(mNativeRequestPointer, byteBuffer, byteBuffer.position(), byteBuffer.limit());
            }
        };
        if (mInterceptor != null && mInterceptor.interceptReadBody(this, handler)) {
            return;
        }
        handler.doRead();
    }

    /**
     * The same native read as doRead's handler, but with no interceptor consulted.
     */
    private void doReadInternal(ByteBuffer byteBuffer) {
        synchronized (mRequestJniLock) {
            if(mRequetJni == null) {
                NetLog.e("new_unet", "doRead no request jni");
                return;
            }
            mRequetJni.nativeReadData(mNativeRequestPointer, byteBuffer, byteBuffer.position(), byteBuffer.limit());
        }
    }

    /**
     * Continues a deferred redirect; does nothing once the request is released.
     */
    void followRedirect() {
        synchronized (mRequestJniLock) {
            if (mRequetJni == null) {
                return;
            }
            mRequetJni.nativeFollowDeferredRedirect(mNativeRequestPointer);
        }
    }

    /**
     * Runs the task in two hops: first after UnetManager has initialized, then on the engine
     * thread manager.
     */
    private void callAfterInitOnSdkNetworkThread(Runnable runnable) {
        UnetManager.getInstance().callAfterInit(() -> {
            mEngine.getThreadManager().execute(runnable);
        });
    }

    /**
     * Needs at least 14 entries, because index 13 is read; a null or shorter array adds nothing.
     * Entries 2 and 3 are not copied.
     */
    void fillMetricInfosFromUnet() {
        synchronized (mRequestJniLock) {
            if (mRequetJni == null) {
                NetLog.d(TAG, "fillMetricInfosFromUnet alreasdy released");
                return;
            }
            String[] unetMetrics = mRequetJni.nativeGetMetricInfoArray(mNativeRequestPointer);
            if (unetMetrics != null && unetMetrics.length > 13) {
                HttpMetricInfo metricInfo = metric();
                metricInfo.add("sbc", unetMetrics[5]);
                metricInfo.add("rbc", unetMetrics[6]);
                metricInfo.add("ra", unetMetrics[10]);
                metricInfo.add("dpt", unetMetrics[0]);
                metricInfo.add("ct", unetMetrics[1]);
                metricInfo.add("rt", unetMetrics[4]);
                metricInfo.add("ccnt", unetMetrics[7]);
                metricInfo.add("ls", unetMetrics[8]);
                metricInfo.add("le", unetMetrics[9]);
                metricInfo.add("lu", unetMetrics[11]);
                metricInfo.add("umu", unetMetrics[12]);
                metricInfo.add("rp", unetMetrics[13]);
            }
        }
    }
}
