/*
 * Entry point for WebView request interception. For each request it chooses the page URL: the
 * request's own URL for a main frame, or Referer (or uc-main-url after a stylesheet) for a
 * sub-resource. It finds the bundle through the registry routes, takes that bundle's config from
 * BundleCache or else BundleManager, and returns the file-backed response from getCachedResponse,
 * or null. A main-frame hit on a bundle not yet cached loads all bundles into the cache and asks
 * BundleManager to upgrade that one. Registry ready and removed events feed the cache through
 * applyBundle and evictBundle.
 */
package com.uc.h5offline.bundle;

import android.text.TextUtils;

import com.uc.h5offline.CoreBridge;
import com.uc.cache.offline.OfflineConfig;
import com.uc.h5offline.core.RequestHookHolder;
import com.uc.h5offline.core.WebRequest;
import com.uc.h5offline.core.WebResponse;
import com.uc.h5offline.log.OfflineLog;
import com.uc.ucache.bundlemanager.BundleManager;
import com.uc.util.base.text.NumberParser;

import java.util.Arrays;
import java.util.List;

/**
 * 拦截webkit的请求，命中离线bundle时返回本地资源，否则返回null交由webkit自己处理
 */
public final class WebRequestInterceptorHub implements H5BundleRegistry.RouterListener {

    private static WebRequestInterceptorHub instance;

    /**
     * Created on the first call; the constructor makes this instance the registry's listener.
     */
    public static WebRequestInterceptorHub getInstance() {
        if (instance == null) {
            instance = new WebRequestInterceptorHub();
        }
        return instance;
    }
    private final BundleCache cache;
    private final H5BundleRegistry registry = new H5BundleRegistry();
    // 是否开启预缓存
    boolean precacheEnabled = true;

    private WebRequestInterceptorHub() {
        registry.listener = this;
        cache = new BundleCache();
    }

    /**
     * @param request webkit的请求
     * @return 命中离线bundle时返回对应的{@link WebResponse}，否则返回null
     */
    public <T extends WebResponse> T intercept(WebRequest request) {
        // Without a hook, or with a disabled hook, every request returns null and goes to the
        // network.
        if (request != null && RequestHookHolder.isEnabled()) {
            WebResponse response;
            // Any Throwable inside is swallowed, so a failure here yields null.
            try {
                String refUrl, uri = null;
                // Called for every request once enabled, before any lookup.
                RequestHookHolder.onRequest();
                // For a main frame, refUrl and uri are the same URL; the lookup here only decides
                // whether to fill the cache, and serving happens below.
                if (request.isForMainFrame()) {
                    refUrl = null;
                    if (request.getUrl() != null) {
                        refUrl = request.getUrl().toString();
                        uri = request.getUrl().toString();
                        OfflineConfig config = registry.findBundleForUrl(uri);
                        if (config != null) {
                            // 是否已在缓存中
                            boolean needCache = !cache.hasBundle(config.mName);
                            OfflineLog.log("hit h5 bundle:" + config.mName + " in cache:" + !needCache);
                            // This request still continues below and can be served from
                            // BundleManager's config even before the cache is filled.
                            if (needCache) {
                                // 1. 把已有的bundle加入缓存
                                preloadBundles();
                                // 2. 请求更新该bundle
                                BundleManager.getInstance().upgradeBundle(config, new NoopBundleResultCallback(registry));
                            }
                        }
                    }
                } else {
                    // A sub-resource is mapped to its bundle through the page that requested it,
                    // not through its own URL.
                    refUrl = request.getRequestHeaders().get("Referer");
                    uri = request.getUrl().toString();
                    // Referer是css文件时，改用uc-main-url头
                    if (!TextUtils.isEmpty(refUrl) && refUrl.endsWith(".css")) {
                        // For example, an image requested by style.css carries a Referer ending in
                        // ".css", so the page URL is taken from uc-main-url instead.
                        refUrl = request.getRequestHeaders().get("uc-main-url");
                    }
                }
                // 按主url查找bundle
                OfflineConfig config = registry.findBundleForUrl(refUrl);
                OfflineConfig offlineConfig = null;
                if (config != null && !NumberParser.isEmpty(config.mName)) {
                    // The cached config is preferred; otherwise BundleManager's config lets a
                    // bundle that is not yet cached serve from disk.
                    if (cache.hasBundle(config.mName)) {
                        offlineConfig = cache.getBundle(config.mName);
                    } else {
                        // 从BundleManager获取
                        offlineConfig = registry.getBundleByName(config.mName);
                    }
                }

                if (offlineConfig != null) {
                    // Null when no resource key matches uri, when the bundle is invalid, or when
                    // the file is missing.
                    response = cache.getCachedResponse(uri, offlineConfig);
                    return (T) response;
                }
            } catch (Throwable e) {
            }
        }
        return null;
    }

    /**
     * 把已有的bundle加入缓存，并更新预缓存开关
     */
    public void preloadBundles() {
        // Every OfflineConfig goes through applyBundle; afterwards precacheEnabled mirrors the
        // bridge's setting.
        registry.subscribeBundles(new H5BundleRegistry.BundlesCallback() {
            @Override
            public void onBundles(List<OfflineConfig> bundles) {
                for (OfflineConfig bundle : bundles) {
                    applyBundle(bundle);
                }
                if (!CoreBridge.bridge.isPrecacheEnabled()) {
                    precacheEnabled = false;
                } else {
                    precacheEnabled = true;
                }
            }
        });
    }

    @Override
    public void onBundleReady(OfflineConfig bundle) {
        applyBundle(bundle);
    }

    /*package*/ void applyBundle(OfflineConfig bundle) {
        if (bundle != null) {
            // Invalid bundles are evicted; valid bundles are cached only when isReady is true.
            if (!bundle.mValid) {
                // 无效的bundle不应该添加
                cache.evictBundle(bundle.mName);
            } else {
                if (bundle.isReady()) {
                    cache.cacheBundle(bundle);
                }
            }
        }
    }

    @Override
    public void onBundleRemoved(String bundleName) {
        cache.evictBundle(bundleName);
    }


    /**
     * 以内置方式安装一个离线bundle
     */
    public static void installBundle(String name, String version, String matchUrls, String assetsLocation, int cacheType) {
        OfflineConfig config = new OfflineConfig();
        config.mName = name;
        config.mVersion = version;
        if (matchUrls != null) {
            // matchUrls is split on '|', for example "a|b" into ["a","b"], and the raw string is
            // also kept under match_urls in extraInfo.
            config.matchUrls = Arrays.asList(matchUrls.split("\\|"));
            config.extraInfo.put("match_urls", matchUrls);
        }
        config.enabled = true;
        // The bundle is marked enabled and handed to setHardcode together with its assets location
        // and cacheType.
        BundleManager.getInstance().setHardcode(config, assetsLocation, cacheType);
    }
}
