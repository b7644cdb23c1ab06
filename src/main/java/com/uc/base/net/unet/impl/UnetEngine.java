/*
 * Wraps a native networking engine whose handle comes from a factory builder. The constructor
 * rejects a non-positive native pointer, then registers itself as the builder's proxy-resolver
 * callback, so native code calls resolveProxy and onProxyAuthenticationRequired on it. Cache,
 * cookie and rule clearing pass the builder's native pointer to JNI. getRequest hands requests to
 * the builder's fallback engine when it has one, and otherwise builds a request bound to this
 * engine. Proxy lookups wrap the native request in ResolveProxyRequestImpl, which collects the
 * proxy the Java resolver sets and passes it to native code either at once (Sync) or later
 * (Async).
 */
package com.uc.base.net.unet.impl;

import android.text.TextUtils;

import com.alibaba.mbg.unet.IProxyResolver;
import com.alibaba.mbg.unet.internal.ResolveProxyRequestJni;
import com.alibaba.mbg.unet.internal.UNetJni;
import com.uc.platform.base.service.net.HttpHeader;
import com.uc.base.net.unet.HttpHeaders;
import com.uc.base.net.unet.HttpRequest;
import com.uc.base.net.unet.HttpRequestInfo;
import com.uc.base.net.unet.NetEngine;
import com.uc.base.net.unet.NetLog;
import com.uc.base.net.unet.ProxyResolver;

import java.util.List;

public class UnetEngine extends NetEngine implements IProxyResolver
{
    private static final String TAG = "UnetEngine";
    private static final String ENGINE_TYPE = "UnetEngine";
    
    private UnetEngineFactory.Builder mBuilder;
    
    private UnetThreadManager mThreadManager;
    
    private ProxyResolver mProxyResolver;
    
    /**
     * Log levels.
     */
    public @interface LogLevel
    {
        int LOG_VERBOSE = -1;
        int LOG_INFO = 0;
        int LOG_WARNING = 1;
        int LOG_ERROR = 2;
        int LOG_FATAL = 3;
    }
    
    public UnetEngine(UnetEngineFactory.Builder builder)
    {
        // A native pointer of zero or below counts as failed native setup, so construction stops
        // before any field is stored or the callback is registered.
        if (builder.getNativePointer() <= 0)
        {
            throw new IllegalArgumentException("UnetNative is not initialized success");
        }
        
        mBuilder = builder;
        mThreadManager = new UnetThreadManager();
        mProxyResolver = UnetEngineFactory.getInstance().getProxyResolver();
        // From here on, native proxy lookups are routed to this engine's resolveProxy, which needs
        // the resolver fetched on the line above.
        builder.getProxyResolverJni().resolver = this;
    }
    
    public UnetEngineFactory.Builder getBuilder()
    {
        return mBuilder;
    }
    
    public long getNativePointer()
    {
        return mBuilder.getNativePointer();
    }
    
    public long getLegacyNativePointer(String nativeServiceName)
    {
        return UNetJni.nativeLegacyUNetManagerPointer(nativeServiceName);
    }
    
    public long getNetworkHostingServiceNativePointer()
    {
        // Two native calls: first the hosting service version, then the instance for that version
        // on this engine's native pointer.
        return getNetworkHostingServiceNativePointer(getNetworkHostingServiceNativeVersion());
    }
    
    public String getNetworkHostingServiceNativeVersion()
    {
        return UNetJni.nativeGetNetworkHostingServiceVersion();
    }
    
    public long getNetworkHostingServiceNativePointer(String version)
    {
        return UNetJni.nativeGetNetworkHostingServiceInstance(mBuilder.getNativePointer(), version);
    }
    
    public List<String> getClearablePaths()
    {
        return mBuilder.getClearablePaths();
    }
    
    public void clearHostCache()
    {
        UNetJni.nativeClearHostCache(mBuilder.getNativePointer());
    }
    
    public void clearHttpCache()
    {
        UNetJni.nativeClearHttpCache(mBuilder.getNativePointer());
    }
    
    public void clearHttpCookie()
    {
        UNetJni.nativeClearHttpCookie(mBuilder.getNativePointer());
    }
    
    public void clearMissileAccessRule()
    {
        UNetJni.nativeClearMissileAccessRule(mBuilder.getNativePointer());
    }
    
    @Override
    public HttpRequest getRequest(HttpRequestInfo requestInfo)
    {
        // Whenever the builder holds a fallback engine, every request goes to it, and this engine
        // creates its own request only when the fallback is null.
        NetEngine netEngine = mBuilder.getFallbackEngine();
        if (netEngine != null)
        {
            NetLog.d("new_unet", "getRequest unet not inited, use fallback engine");
            return netEngine.getRequest(requestInfo);
        }
        
        return new UnetHttpRequest(requestInfo, this);
    }
    
    @Override
    public int resolveProxy(ResolveProxyRequestJni requestJni)
    {
        NetLog.d("new_unet", "resolveProxy for:" + requestJni.requestUrl() + " proxy resolver:" + mProxyResolver);
        
        // With no resolver, the call returns 0 at once and setProxy is never called on the native
        // request.
        if (mProxyResolver != null)
        {
            ResolveProxyRequestImpl request = new ResolveProxyRequestImpl(requestJni);
            // The request's lock is held while the resolver runs and checkStatus records the
            // status, so a setProxy on another thread waits until mStatus is set and cannot treat
            // an async answer as if no status were known.
            synchronized (request)
            {
                ProxyResolver.Status result = mProxyResolver.resolveProxy(request);
                request.checkStatus(result);
                // -1 tells native code the answer will come later through setProxy, and Sync or
                // any other status returns 0.
                return result == ProxyResolver.Status.Async ? -1 : 0;
            }
        }
        else
        {
            return 0;
        }
    }
    
    @Override
    public void onProxyAuthenticationRequired(String requestUrl, String requestMethod, String proxySchemeHostPort,
            String[] proxyAuthorizationHeaders, String[] httpResponseHeaders)
    {
        // Both arrays hold flat name/value pairs and become HttpHeaders with the replace flag set
        // to false.
        HttpHeaders proxyAuthHeaders = UnetHttpHelper.parseUnetHeaders(proxyAuthorizationHeaders, false);
        HttpHeaders responseHeaders = UnetHttpHelper.parseUnetHeaders(httpResponseHeaders, false);
        
        NetLog.d("new_unet", "onProxyAuthenticationRequired requestUrl:" + requestUrl + " requestMethod:"
                + requestMethod + " proxySchemeHostPort:" + proxySchemeHostPort + " proxyAuthorizationHeaders:"
                + proxyAuthHeaders + " httpResponseHeaders:" + responseHeaders);
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        ProxyResolver proxyResolver = mProxyResolver;
        if (proxyResolver != null)
        {
            proxyResolver.onProxyAuthenticationRequired(requestUrl, requestMethod, proxySchemeHostPort,
                    proxyAuthHeaders, responseHeaders);
        }
    }
    
    public UnetThreadManager getThreadManager()
    {
        return mThreadManager;
    }
    
    @Override
    public String getType()
    {
        return ENGINE_TYPE;
    }
    
    /**
     * One instance adapts the Java resolver to a single native request. mStatus stays null until
     * checkStatus runs, and its value decides whether setProxy forwards to native code at once or
     * leaves the values for checkStatus to send.
     */
    static class ResolveProxyRequestImpl implements ProxyResolver.ResolveProxyRequest
    {
        private ProxyResolver.Status mStatus;
        private String mProxyUri;
        private String[] mProxyHeaders;
        private ResolveProxyRequestJni mJniImpl;
        private String mRequestUrl;
        private String mRequestMethod;
        /**
         * Set once the async answer has been completed to native code. It is volatile so getters
         * on other threads see it and stop reading from the JNI object.
         */
        private volatile boolean mIsNativeComplete = false;
        
        ResolveProxyRequestImpl(ResolveProxyRequestJni requestJni)
        {
            mJniImpl = requestJni;
        }
        
        @Override
        public String getRequestUrl()
        {
            if (mRequestUrl == null)
            {
                // After native completion the JNI object is not queried again, and an empty string
                // is returned if nothing was cached before.
                if (mIsNativeComplete)
                {
                    return "";
                }
                
                mRequestUrl = mJniImpl.requestUrl();
            }
            return mRequestUrl;
        }
        
        @Override
        public String getRequestMethod()
        {
            if (mRequestMethod == null)
            {
                if (mIsNativeComplete)
                {
                    return "";
                }
                
                mRequestMethod = mJniImpl.method();
            }
            return mRequestMethod;
        }
        
        @Override
        public void setProxy(String proxyUri, HttpHeaders headers)
        {
            synchronized (this)
            {
                NetLog.d("new_unet",
                        "resolveProxy setProxy:" + proxyUri + " for:" + mJniImpl.requestUrl() + " status:" + mStatus);
                
                // Headers are flattened into alternating name/value slots, so two headers give an
                // array of four: name1, value1, name2, value2.
                int i = 0;
                if (headers != null)
                {
                    mProxyHeaders = new String[headers.size() * 2];
                    for (HttpHeader header : headers.allHeaders())
                    {
                        mProxyHeaders[i++] = header.getName();
                        mProxyHeaders[i++] = header.getValue();
                    }
                }
                
                mProxyUri = proxyUri;
                
                // Only an Async request is forwarded from here. While mStatus is still null, the
                // uri and headers just stored are sent later by checkStatus.
                if (mStatus == ProxyResolver.Status.Async)
                {
                    mJniImpl.setProxy(proxyUri, mProxyHeaders);
                    mJniImpl.resolveProxyComplete();
                    // Marks completion so the getters stop touching the JNI object.
                    mIsNativeComplete = true;
                }
            }
        }
        
        public void checkStatus(ProxyResolver.Status status)
        {
            // Async means the resolver will answer later, so a uri already stored by a setProxy
            // made during resolveProxy contradicts it and makes resolveProxy throw.
            if (status == ProxyResolver.Status.Async && !TextUtils.isEmpty(mProxyUri))
            {
                throw new IllegalStateException("use async mode, but proxy uri was set before resolveProxy return");
            }
            
            mStatus = status;
            // For Sync, a proxy set during resolveProxy goes to native code now. A null or empty
            // uri sends nothing, and resolveProxy still returns 0.
            if (status == ProxyResolver.Status.Sync && !TextUtils.isEmpty(mProxyUri))
            {
                mJniImpl.setProxy(mProxyUri, mProxyHeaders);
            }
        }
    }
}
