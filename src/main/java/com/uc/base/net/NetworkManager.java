/*
 * Process-wide entry point for the networking layer. It is a lazily created singleton holding two
 * replaceable delegates: one builds sync and async HTTP clients, the other handles proxy, DNS and
 * configuration functions. Until init replaces them, built-in defaults send client creation to the
 * Unet-package clients, and DNS pre-resolution and pre-connection to UnetManager. HttpClientSync
 * and HttpClientAsync read the client delegate when they are constructed, so init has to run
 * before those clients are created to affect them. The remaining public methods forward to
 * whichever function delegate is current.
 */
package com.uc.base.net;

import android.os.Looper;
import android.text.TextUtils;

import com.uc.base.net.unet.impl.UnetManager;

/**
 * 网络库初始化类，业务接入时需要进行初始化
 *
 */
public class NetworkManager {

    private INetClientDelegate mClientDelegate;
    private INetFuncDelegate mFuncDelegate;

    /**
     * UNet实现方式
     */
    public static final String NET_LIB_IMPL_TYPE_UNET = "unet";
    /**
     * legacy的实现方式
     */
    public static final String NET_LIB_IMPL_TYPE_LEGACY = "legacy";

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile NetworkManager sInstance = null;

    public static NetworkManager getInstance() {
        // The first check, without the lock, skips locking once the instance exists. The second
        // check, under the class lock, stops two threads that both saw null from each creating an
        // instance.
        if (sInstance == null) {
            synchronized (NetworkManager.class) {
                if (sInstance == null) {
                    sInstance = new NetworkManager();
                }
            }
        }
        return sInstance;
    }

    private NetworkManager() {
        // Default client delegate: each call builds a new Unet-package client and passes the
        // listener and looper straight through.
        mClientDelegate = new INetClientDelegate() {
            @Override
            public IHttpClientSync createSyncClient() {
                return new com.uc.base.net.unet.HttpClientSync();
            }

            @Override
            public IHttpClientAsync createAsyncClient(IHttpEventListener listener,
                    Looper looper) {
                return new com.uc.base.net.unet.HttpClientAsync(listener, looper);
            }

            @Override
            public IHttpClientAsync createAsyncClient(IHttpEventListener listener) {
                return new com.uc.base.net.unet.HttpClientAsync(listener);
            }
        };

        mFuncDelegate = new INetFuncDelegate() {
            // Holds the last proxy set as a host:port string, or null when none is set. It lives
            // only inside this default delegate, so init with another delegate leaves it behind.
            private String mProxyInfo;

            @Override
            public String getSystemProxy() {
                return mProxyInfo;
            }

            @Override
            public void setSystemProxy(String host, int port) {
                // The host is trimmed before the emptiness test, so a null, empty or blank host
                // clears the proxy; for example, host " gw " with port 8080 stores "gw:8080".
                if (host != null) {
                    host = host.trim();
                }
                if (TextUtils.isEmpty(host)) {
                    mProxyInfo = null;
                } else {
                    mProxyInfo = host + ":" + port;
                }
            }

            // With the default delegate, both setArgs overloads, setListControlValue and both
            // clearDnsCache calls have no effect.
            @Override
            public void setArgs(String key, int value) {

            }

            @Override
            public void setArgs(String key, String value) {

            }

            @Override
            public void addPreResolveDns(String hostname, String ipList, int connNumber) {
                // Returns without action when the hostname or IP list is null or empty, and again
                // if the hostname is blank after trimming; the IP list is passed on untrimmed.
                if (TextUtils.isEmpty(hostname) || TextUtils.isEmpty(ipList)) {
                    return;
                }
                hostname = hostname.trim();
                if (TextUtils.isEmpty(hostname)) {
                    return;
                }
                UnetManager.getInstance().addPreResolveDns(hostname, ipList);
            }

            @Override
            public boolean preConnect(String url, boolean isNow, int connNumber) {
                // Always asks UnetManager for one preconnection to the URL, whatever isNow and
                // connNumber are, and reports true.
                UnetManager.getInstance().addPreconnection(url, 1);
                return true;
            }

            @Override
            public String getNetImplLibType() {
                return NET_LIB_IMPL_TYPE_UNET;
            }

            @Override
            public void setListControlValue(String listControlJSONStr, String listUrl) {

            }

            @Override
            public boolean isUPaaSEnable() {
                return true;
            }

            @Override
            public void clearDnsCache() {

            }

            @Override
            public void clearDnsCache(String hostname) {

            }
        };
    }

    /**
     * Replaces both delegates together; clients already built keep the client delegate they were
     * created from.
     */
    public void init(INetClientDelegate delegate, INetFuncDelegate funcHelperDelegate) {
        mClientDelegate = delegate;
        mFuncDelegate = funcHelperDelegate;
    }

    public INetClientDelegate getNetClientDelegate() {
        return mClientDelegate;
    }

    public INetFuncDelegate getNetFuncDelegate() {
        return mFuncDelegate;
    }

    /**
     * 设置系统代理
     */
    public void setSystemProxy(String host, int port) {
        mFuncDelegate.setSystemProxy(host, port);
    }

    /**
     * 获取系统代理
     */
    public String getSystemProxy() {
        return mFuncDelegate.getSystemProxy();
    }

    /**
     * 添加预解析结果
     */
    public void addPreResolveDns(String hostName, String ip, int connNumber) {
        mFuncDelegate.addPreResolveDns(hostName, ip, connNumber);
    }

    public void setArgs(String key, int value) {
        mFuncDelegate.setArgs(key, value);
    }

    public void setArgs(String key, String value) {
        mFuncDelegate.setArgs(key, value);
    }

    public void setListControlValue(String listControlJSONStr, String listUrl) {
        mFuncDelegate.setListControlValue(listControlJSONStr, listUrl);
    }

    /**
     * @return 网络库实现方式（unet / legacy）
     */
    public String getNetLibImplType() {
        // Returns "unet" with the default delegate; a delegate installed through init decides its
        // own value.
        return mFuncDelegate.getNetImplLibType();
    }

    public boolean isUPaaSEnable() {
        return mFuncDelegate.isUPaaSEnable();
    }

    /**
     * 清除 DNS 映射缓存
     */
    public void clearDnsCache() {
        mFuncDelegate.clearDnsCache();
    }

    /**
     * 清除指定域名的 DNS 映射缓存
     */
    public void clearDnsCache(String hostname) {
        mFuncDelegate.clearDnsCache(hostname);
    }
}
