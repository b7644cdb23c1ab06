/*
 * Runs a native network engine through its startup states and hands out HTTP requests, using the
 * builder's fallback engine until startup succeeds. init moves the state from UNINIT to
 * INITIALIZING and starts an initializer. The initializer's callback stores the native manager
 * pointer and then calls onInitFinished, which records INITED or FAILED. Runnables given to
 * callAfterInited before then are queued, and they are either run or dropped when startup ends.
 * After success, the Java proxy resolver is bridged to the native side, and
 * ResolveProxyRequestImpl turns each native lookup into a sync or async answer. The class also
 * reads and writes its fields as JSON, keyed by numeric field index.
 */
package com.uc.base.net.unet.impl;

import android.text.TextUtils;

import com.alibaba.mbg.unet.IProxyResolver;
import com.alibaba.mbg.unet.internal.ResolveProxyRequestJni;
import com.alibaba.mbg.unet.internal.UNetProxyResolverJni;
import com.google.gson.Gson;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.uc.platform.base.service.net.HttpHeader;
import com.uc.base.net.unet.HttpHeaders;
import com.uc.base.net.unet.HttpRequest;
import com.uc.base.net.unet.HttpRequestInfo;
import com.uc.base.net.unet.LibraryInfo;
import com.uc.base.net.unet.NetEngine;
import com.uc.base.net.unet.NetEngineFactory;
import com.uc.base.net.unet.NetLog;
import com.uc.base.net.unet.NetworkQualityEstimatorInfo;
import com.uc.base.net.unet.ProxyResolver;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import proguard.optimize.gson._OptimizedJsonReader;

public class UnetEngineImpl extends NetEngine implements UnetInitializer.Callback {

    /**
     * Volatile so that isInited and getNetworkQualityEstimatorInfo can read it without the lock.
     * The assignments in init, onInitFinished and callAfterInited happen under mInitLocker.
     */
    private volatile InitState mInitState = InitState.UNINIT;
    private NetEngineFactory mNextEngineFactory;
    private UnetInitializer mInitializer;

    /**
     * Holds work queued by callAfterInited while the state is UNINIT or INITIALIZING. Callers add
     * to it under mInitLocker, but the init-finished path iterates it outside that lock, so the
     * list itself is synchronized.
     */
    private List<Runnable> mPendingRunables = Collections.synchronizedList(new LinkedList<>());

    private UnetManager mUnetManager;
    private UnetThreadManager mThreadManager;
    private UNetProxyResolverJni mProxyResolverJni;
    private ProxyResolver mProxyResolver;
    private LibraryInfo mLibraryInfo;


    /**
     * Makes each state check and its queue-or-run decision atomic, so a runnable cannot be queued
     * after the queue has already been drained or cleared.
     */
    private Object mInitLocker = new Object();

    public UnetEngineImpl() {
        super();

        mUnetManager = new UnetManager(this);
        mProxyResolverJni = new UNetProxyResolverJni();
        mLibraryInfo = new UnetLibraryInfo();
    }

    @Override
    public void init() {
        // Only the first call moves on from UNINIT. Any later call, including one after FAILED,
        // only logs and returns, so a failed engine is never retried here.
        synchronized (mInitLocker){
            if (mInitState != InitState.UNINIT) {
                NetLog.e("new_unet", "init, illegal state, current state:" + mInitState);
                return;
            }

            mInitState = InitState.INITIALIZING;
        }

        // init dereferences mBuilder, which is inherited from NetEngine, so the builder must be
        // set before this call.
        mUnetManager.setBuilder(mBuilder);

        mThreadManager = new UnetThreadManager();
        mInitializer = new UnetInitializer();

        // The builder's resolver is only captured here. It reaches native code later, through
        // configProxy after success or through setProxyResolver.
        mProxyResolver = mBuilder.getProxyResolver();
        mInitializer.init(this, mBuilder, mLibraryInfo, mProxyResolverJni, new UnetInitializer.Callback() {
            @Override
            public void onInitFinished(boolean success) {
                // The native pointer is stored before the engine's own onInitFinished runs, so
                // queued runnables that use mUnetManager already see it.
                mUnetManager.setNativePointer(mInitializer.getUnetManagerPointer());
                UnetEngineImpl.this.onInitFinished(success);
            }
        });
    }

    private void configProxy(){
        NetLog.d("new_unet", "config proxy: %s", mProxyResolver);
        // Registers a bridge that native code calls for each proxy lookup. It reads mProxyResolver
        // at call time, so a resolver set later through setProxyResolver is picked up without
        // registering again.
        mProxyResolverJni.a(new IProxyResolver() {
            @Override
            public int resolveProxy(ResolveProxyRequestJni resolveProxyRequestJni) {
                NetLog.d("new_unet", "resolveProxy for:" + resolveProxyRequestJni.requestUrl() + " proxy resolver:" + mProxyResolver);
                // With no resolver set, status stays Sync and no proxy is pushed, so the lookup
                // completes at once with 0.
                ProxyResolver.Status status = ProxyResolver.Status.Sync;

                if (mProxyResolver != null) {
                    ResolveProxyRequestImpl request = new ResolveProxyRequestImpl(resolveProxyRequestJni);

                    // A resolver may call setProxy from another thread. Holding the request's lock
                    // makes that call wait until checkStatus has recorded mStatus. Otherwise an
                    // early async setProxy would see a null status, store the URI and never
                    // complete the native lookup.
                    synchronized (request) {
                        status = mProxyResolver.resolveProxy(request);
                        request.checkStatus(status);
                    }
                }

                // UNet should move to async mode if business use asynchronous
                if (status == ProxyResolver.Status.Async) {
                    return -1;
                }

                return 0;
            }


            @Override
            public void onProxyAuthenticationRequired(String _request_url, String _request_method, String _proxy_schemeHostPort, String[] _proxy_auth_tuples, String[] _response_tuples) {
                // The native side passes headers as flat string arrays, so they are converted into
                // HttpHeaders before they are logged and forwarded.
                HttpHeaders proxyAuthorizationHeaders = UnetHttpHelper.parseUnetHeaders(_proxy_auth_tuples, false);
                HttpHeaders httpResponseHeaders = UnetHttpHelper.parseUnetHeaders(_response_tuples, false);
                NetLog.d("new_unet", "onProxyAuthenticationRequired " +
                        "requestUrl:" + _request_url +
                        " requestMethod:" + _request_method +
                        " proxySchemeHostPort:" + _proxy_schemeHostPort +
                        " proxyAuthorizationHeaders:" + proxyAuthorizationHeaders +
                        " httpResponseHeaders:" + httpResponseHeaders);
                if (mProxyResolver != null) {
                    mProxyResolver.onProxyAuthenticationRequired(_request_url, _request_method, _proxy_schemeHostPort, proxyAuthorizationHeaders, httpResponseHeaders);
                }
            }
        });
    }


    public ProxyResolver getProxyResolver() {
        return mProxyResolver;
    }


    /**
     * Rewires the native bridge at once, whatever the init state, and from then on lookups use the
     * new resolver.
     */
    public void setProxyResolver(ProxyResolver proxyResolver) {
        mProxyResolver = proxyResolver;
        configProxy();
    }


    @Override
    public boolean isInited() {
        // Both UNINIT/INITIALIZING and FAILED return false. getRequest relies on this to choose
        // the fallback engine.
        return mInitState == InitState.INITED;
    }

    @Override
    public void onInitFinished(boolean success) {
        synchronized (mInitLocker){
            mInitState = success ? InitState.INITED : InitState.FAILED;
        }

        // Success registers the proxy bridge before draining the queue, so queued work already
        // resolves proxies through Java. Failure discards queued runnables without running them.
        if(success){
            postInitSuccess();
        } else {
            clearPendingRunnables();
        }

        mInitializer = null;
    }


    private void postInitSuccess() {
        configProxy();
        runPendingRunnables();
    }


    @Override
    public void callAfterInited(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        // Examples: INITED runs the runnable now. UNINIT or INITIALIZING queues it. FAILED neither
        // queues nor runs it, so it is silently dropped.
        boolean runInThisThread = false;
        synchronized (mInitLocker) {
            if (mInitState == InitState.INITED) {
                runInThisThread = true;
            } else if (mInitState == InitState.UNINIT || mInitState == InitState.INITIALIZING) {
                mPendingRunables.add(runnable);
            }
        }

        // The runnable is run outside the lock, on the calling thread, so it can call back into
        // the engine without holding mInitLocker.
        if (runInThisThread) {
            runnable.run();
        }
    }


    @Override
    public LibraryInfo getLibraryInfo() {
        return mLibraryInfo;
    }


    private void runPendingRunnables(){
        // Runs on whatever thread delivered onInitFinished. Each entry is removed only after its
        // run returns, so if a runnable throws, it and the later entries stay in the list.
        for(Iterator<Runnable> iterator = mPendingRunables.iterator(); iterator.hasNext();){
            Runnable runnable = iterator.next();
            runnable.run();
            iterator.remove();
        }
    }

    private void clearPendingRunnables(){
        mPendingRunables.clear();
    }

    @Override
    public HttpRequest getRequest(HttpRequestInfo requestInfo) {
        // The fallback is used only when startup has not succeeded and the builder supplies one.
        // Without a fallback, a UnetHttpRequest is returned even before INITED.
        if (!isInited()) {
            NetEngine altEngine = mBuilder.getFallbackEngine();
            if (altEngine != null) {
                // The fallback engine gets this engine's builder so that it shares the same
                // configuration.
                altEngine.setBuilder(mBuilder);
                NetLog.d("new_unet", "getRequest unet not inited, use fallback engine");
                return altEngine.getRequest(requestInfo);
            }
        }

        return new UnetHttpRequest(requestInfo, this);
    }



    public UnetManager getUnetManager() {
        return mUnetManager;
    }

    public UnetThreadManager getThreadManager() {
        return mThreadManager;
    }

    @Override
    public EngineType getType() {
        return EngineType.TYPE_UNET;
    }

    @Override
    public NetworkQualityEstimatorInfo getNetworkQualityEstimatorInfo(boolean activeCall) {
        // Returns null unless INITED, so callers must handle a missing estimate during startup or
        // after failure.
        if (mInitState == InitState.INITED) {
            return mUnetManager.getNetworkQualityEstimatorInfo(activeCall);
        }
        return null;
    }

    /**
     * Reads one JSON object and maps each member name to a numeric index that selects the field to
     * fill.
     */
    public void fromJson$1092(Gson gson, JsonReader reader, _OptimizedJsonReader nameReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            fromJsonField$1092(gson, reader, nameReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }

    // Reads one serialized field, identified by its generated index; unknown ones go to the super class.
    protected void fromJsonField$1092(Gson gson, JsonReader reader, int fieldIndex) throws IOException {
        // For a JSON null the token is consumed with nextNull and the field is set to null, which
        // keeps the reader positioned for the next member.
        boolean hasValue = reader.peek() != JsonToken.NULL;
        switch (fieldIndex) {
            case 1464:
                if (hasValue) {
                    mInitState = (InitState) gson.getAdapter(InitState.class).read(reader);
                } else {
                    mInitState = null;
                    reader.nextNull();
                }
                return;
            case 1495:
                if (hasValue) {
                    mProxyResolverJni = (UNetProxyResolverJni) gson.getAdapter(UNetProxyResolverJni.class).read(reader);
                } else {
                    mProxyResolverJni = null;
                    reader.nextNull();
                }
                return;
            case 1733:
                if (hasValue) {
                    mInitializer = (UnetInitializer) gson.getAdapter(UnetInitializer.class).read(reader);
                } else {
                    mInitializer = null;
                    reader.nextNull();
                }
                return;
            case 2073:
                if (hasValue) {
                    mPendingRunables = (List<Runnable>) gson.getAdapter(new UnetEngineImplmPendingRunablesTypeToken()).read(reader);
                } else {
                    mPendingRunables = null;
                    reader.nextNull();
                }
                return;
            case 2270:
                if (hasValue) {
                    mNextEngineFactory = (NetEngineFactory) gson.getAdapter(NetEngineFactory.class).read(reader);
                } else {
                    mNextEngineFactory = null;
                    reader.nextNull();
                }
                return;
            case 2309:
                if (hasValue) {
                    mInitLocker = gson.getAdapter(Object.class).read(reader);
                } else {
                    mInitLocker = null;
                    reader.nextNull();
                }
                return;
            case 2750:
                if (hasValue) {
                    mUnetManager = (UnetManager) gson.getAdapter(UnetManager.class).read(reader);
                } else {
                    mUnetManager = null;
                    reader.nextNull();
                }
                return;
            case 2865:
                if (hasValue) {
                    mProxyResolver = (ProxyResolver) gson.getAdapter(ProxyResolver.class).read(reader);
                } else {
                    mProxyResolver = null;
                    reader.nextNull();
                }
                return;
            case 3227:
                if (hasValue) {
                    mThreadManager = (UnetThreadManager) gson.getAdapter(UnetThreadManager.class).read(reader);
                } else {
                    mThreadManager = null;
                    reader.nextNull();
                }
                return;
            case 4090:
                if (hasValue) {
                    mLibraryInfo = (LibraryInfo) gson.getAdapter(LibraryInfo.class).read(reader);
                } else {
                    mLibraryInfo = null;
                    reader.nextNull();
                }
                return;
            // Indexes that match none of these fields are passed to the superclass reader.
            default:
                fromJsonField(gson, reader, fieldIndex);
        }
    }

    public void toJson$1092(Gson gson, com.google.gson.stream.JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        writer.beginObject();
        toJsonBody$1092(gson, writer, nameWriter);
        writer.endObject();
    }

    protected void toJsonBody$1092(Gson gson, com.google.gson.stream.JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        // Each field is written unless it is this very object, which prevents a self-reference
        // from recursing. The superclass fields are appended afterwards in toJsonBody.
        if ((Object) this != mThreadManager) {
            nameWriter.writeName(writer, 3227);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, UnetThreadManager.class, mThreadManager).write(writer, mThreadManager);
        }
        if ((Object) this != mInitializer) {
            nameWriter.writeName(writer, 1733);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, UnetInitializer.class, mInitializer).write(writer, mInitializer);
        }
        if ((Object) this != mLibraryInfo) {
            nameWriter.writeName(writer, 4090);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, LibraryInfo.class, mLibraryInfo).write(writer, mLibraryInfo);
        }
        if ((Object) this != mInitState) {
            nameWriter.writeName(writer, 1464);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, InitState.class, mInitState).write(writer, mInitState);
        }
        if ((Object) this != mInitLocker) {
            nameWriter.writeName(writer, 2309);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Object.class, mInitLocker).write(writer, mInitLocker);
        }
        if ((Object) this != mPendingRunables) {
            nameWriter.writeName(writer, 2073);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new UnetEngineImplmPendingRunablesTypeToken(), mPendingRunables).write(writer, mPendingRunables);
        }
        if ((Object) this != mUnetManager) {
            nameWriter.writeName(writer, 2750);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, UnetManager.class, mUnetManager).write(writer, mUnetManager);
        }
        if ((Object) this != mProxyResolverJni) {
            nameWriter.writeName(writer, 1495);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, UNetProxyResolverJni.class, mProxyResolverJni).write(writer, mProxyResolverJni);
        }
        if ((Object) this != mProxyResolver) {
            nameWriter.writeName(writer, 2865);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ProxyResolver.class, mProxyResolver).write(writer, mProxyResolver);
        }
        if ((Object) this != mNextEngineFactory) {
            nameWriter.writeName(writer, 2270);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, NetEngineFactory.class, mNextEngineFactory).write(writer, mNextEngineFactory);
        }
        // Superclass fields are written into the same JSON object, after this class's fields.
        toJsonBody(gson, writer, nameWriter);
    }

    /**
     * FAILED is final, because init only proceeds from UNINIT.
     */
    public enum InitState {
        UNINIT,
        INITIALIZING,
        INITED,
        FAILED
    }

    /**
     * implements proxy for resolve proxy request
     */
    static class ResolveProxyRequestImpl implements ProxyResolver.ResolveProxyRequest {

        /**
         * Wraps one native proxy lookup. checkStatus and setProxy together decide when the chosen
         * proxy is handed back to native code.
         */
        private ResolveProxyRequestJni mJniImpl;

        /**
         * Set after an async answer completes the native lookup. After that point the getters
         * return "" instead of calling the native object for values not yet cached.
         */
        private volatile boolean mIsNativeComplete = false;
        private String mRequestUrl;
        private String mRequestMethod;
        private String mProxyUri;
        private String[] mProxyHeaders;

        private ProxyResolver.Status mStatus;

        ResolveProxyRequestImpl(ResolveProxyRequestJni jniImpl) {
            mJniImpl = jniImpl;
        }

        @Override
        public String getRequestUrl() {
            // Example: if getRequestUrl is first called after an async completion, it returns ""
            // and caches nothing. A call before completion fetches the URL once and caches it.
            if (mRequestUrl == null) {
                if (mIsNativeComplete) {
                    return "";
                }
                mRequestUrl = mJniImpl.requestUrl();
            }

            return mRequestUrl;
        }

        @Override
        public String getRequestMethod() {
            if (mRequestMethod == null) {
                if (mIsNativeComplete) {
                    return "";
                }
                mRequestMethod = mJniImpl.method();
            }

            return mRequestMethod;
        }

        @Override
        public void setProxy(String proxyUri, HttpHeaders proxyHeadersArray) {
            synchronized (this) {
                NetLog.d("new_unet", "resolveProxy setProxy:" + proxyUri + " for:" + mJniImpl.requestUrl() + " status:" + mStatus);
                if (proxyHeadersArray != null) {
                    // Headers are flattened into name/value pairs, so two headers give an array of
                    // length four: name1, value1, name2, value2.
                    mProxyHeaders = new String[proxyHeadersArray.size() * 2];
                    int i = 0;
                    for (HttpHeader header : proxyHeadersArray.allHeaders()) {
                        mProxyHeaders[i++] = header.getName();
                        mProxyHeaders[i++] = header.getValue();
                    }
                }


                mProxyUri = proxyUri;
                // In Async mode the proxy is pushed and the lookup completed right here. In Sync
                // mode the values are only stored, and checkStatus pushes them once resolveProxy
                // returns.
                if (mStatus == ProxyResolver.Status.Async) {
                    mJniImpl.setProxy(mProxyUri, mProxyHeaders);

                    mJniImpl.resolveProxyComplete();
                    mIsNativeComplete = true;
                }
            }
        }

        public void checkStatus(ProxyResolver.Status status) {
            // A resolver that reports Async must not have set a proxy already, because that proxy
            // would otherwise never be completed natively.
            if (status == ProxyResolver.Status.Async && !TextUtils.isEmpty(mProxyUri)) {
                throw new IllegalStateException("use async mode, but proxy uri was set before resolveProxy return");
            }

            mStatus = status;

            // Sync with an empty URI pushes nothing, and the native side gets no proxy for this
            // lookup.
            if (status == ProxyResolver.Status.Sync && !TextUtils.isEmpty(mProxyUri)) {
                mJniImpl.setProxy(mProxyUri, mProxyHeaders);
            }
        }
    }

}
