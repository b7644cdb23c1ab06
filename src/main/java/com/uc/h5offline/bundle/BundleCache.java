/*
 * Tracks enabled offline bundles in two maps. A bundle with coreCache set has its files turned
 * into WebResponses and pushed into the engine through CoreBridge.bridge, split into main-frame
 * and sub-frame groups, and it is recorded in memCache. Any other bundle goes into discCache, and
 * getCachedResponse opens its matched file on each intercepted request. cacheBundle is the way in,
 * and evictBundle is the way out; for memCache bundles, evictBundle also clears their precached
 * URLs in the engine. A coreCache bundle whose name and version are already in memCache is not
 * precached again.
 */
package com.uc.h5offline.bundle;

import android.net.Uri;

import com.uc.h5offline.CoreBridge;
import com.uc.cache.offline.CacheEntry;
import com.uc.cache.offline.OfflineConfig;
import com.uc.h5offline.core.WebResponse;
import com.uc.h5offline.log.OfflineLog;
import com.uc.ucache.support.UCacheUtils;
import com.uc.util.base.text.NumberParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理已启用bundle的缓存：coreCache 的bundle预缓存到内核中，其余的在拦截时从磁盘读取
 */
public final class BundleCache {

    /*package*/ ConcurrentHashMap<String, OfflineConfig> memCache = new ConcurrentHashMap<String, OfflineConfig>();
    /**
     * coreCache = false 的可用bundle放在这里，拦截时从磁盘读取文件
     */
    /*package*/ Map<String, OfflineConfig> discCache = new HashMap<String, OfflineConfig>();
    /**
     * 弱引用的监听者列表
     */
    private ArrayList<WeakReference<Object>> mListeners = new ArrayList<WeakReference<Object>>();

    public BundleCache() {

    }

    /**
     * 当前是否持有name的缓存；
     * @param name
     */
    /*package*/ boolean hasBundle(String name) {
        // A coreCache bundle counts here only after preCacheResMap has put it into memCache;
        // cacheBundle itself never writes it to memCache.
        if (memCache.containsKey(name) || discCache.containsKey(name)) {
            return true;
        } else {
            return false;
        }
    }

    // 生命周期管理 向外提供的方法

    public OfflineConfig getBundle(String name) {
        // memCache is checked first, so a name present in both maps yields the memCache config; a
        // name in neither yields null.
        return memCache.containsKey(name) ? memCache.get(name) : discCache.get(name);
    }
    /**
     * OfflineConfig变为不可用状态；
     */

    /*package*/ void evictBundle(String name) {
        // discCache entries were never pushed to the engine, so dropping them is enough; memCache
        // entries also need their URLs cleared in the engine.
        if (discCache.containsKey(name)) {
            discCache.remove(name);
        }

        if (memCache.containsKey(name)) {
            OfflineConfig config = memCache.get(name);
            // 不再预缓存到Core中
            clearResources(config);
            memCache.remove(name);
            notifyRemoved(config);
        }
    }


    /**
     * 清除预缓存资源
     */
    private static void clearResources(OfflineConfig config) {

        // The resource URL keys are the same keys preCacheResMap used when precaching, so one call
        // clears them all; for example, two resources a.html and b.js give an array of length 2.
        Set<String> keys = config.resources.keySet();
        String[] array = new String[keys.size()];
        int i = 0;
        for (String key : keys) {
            array[i++] = key;
            OfflineLog.log("remove cache:" + key);
        }
        CoreBridge.bridge.clearPrecacheResources(array);
    }

    /**
     * 缓存bundle ，需要缓存的BundleInfo 保存在 memCache
     */
    /*package*/ boolean cacheBundle(OfflineConfig offlineConfig) {
        if (offlineConfig == null) {
            return false;
        }

        // Without a bridge nothing is recorded, not even in discCache, and the caller gets false.
        if (CoreBridge.bridge == null) {
            return false;
        }
        notifyAdded(offlineConfig);
        // A coreCache bundle is precached as a one-element list; its memCache entry is written
        // inside preCacheResMap, and only when mValid is true.
        if (offlineConfig.coreCache) {
            //优先缓存到coreCache
            List<OfflineConfig> coreBundles = new ArrayList<OfflineConfig>(1);
            coreBundles.add(offlineConfig);
            OfflineLog.log("precache on the coreMem :" + offlineConfig.mName);
            return doPrecache(coreBundles);
        } else {
            OfflineLog.log("precache on the disc :" + offlineConfig.mName);
            // Replaces any earlier entry of the same name without a version check; files are read
            // later, once per request, by getCachedResponse.
            discCache.put(offlineConfig.mName, offlineConfig);
        }
        // The disc path returns true even though no file has been opened yet.
        return true;
    }


    /**
     * 预缓存到内核中，依赖{@link CoreBridge#bridge}，未初始化时返回false
     */
    private boolean doPrecache(List<OfflineConfig> offlineConfigs) {

        OfflineLog.log("doPreCacheToUCCore start!");

        if (CoreBridge.bridge == null) {
            return false;
        }
        OfflineLog.log("doPreCacheToUCCore start! u4core has initialized");
        // preCacheResMap always fills both keys 1 and 0, so the two gets below never return null.
        Map<Integer, Map<String, WebResponse>> responseMaps = preCacheResMap(offlineConfigs);

        // 网页资源
        Map<String, WebResponse> mainFrameResMap = responseMaps.get(1);
        // 网页内的其他资源（js css图片）
        Map<String, WebResponse> subFrameResMap = responseMaps.get(0);

        // Each non-empty group is sent in a single precacheResources call; when the incoming
        // version equals the cached one, both maps are empty, the engine is not called, and true
        // is still returned.
        if (!mainFrameResMap.isEmpty()) {
            // Options are passed as strings; the main-frame call and the sub-frame call differ
            // only in isMainRes.
            Map<String, String> urlsSetting = new HashMap<String, String>();
            // 缓存时长
            urlsSetting.put("maxAge", "144000");
            // url 是否忽略 query param
            urlsSetting.put("ignoreQuery", "1");
            // main-frame 资源
            urlsSetting.put("isMainRes", "1");
            CoreBridge.bridge.precacheResources(mainFrameResMap, urlsSetting);
        }

        if (!subFrameResMap.isEmpty()) {
            Map<String, String> urlsSetting = new HashMap<String, String>();
            urlsSetting.put("maxAge", "144000");
            urlsSetting.put("ignoreQuery", "1");
            // 非 main-frame 资源
            urlsSetting.put("isMainRes", "0");

            CoreBridge.bridge.precacheResources(subFrameResMap, urlsSetting);
        }
        return true;
    }

    /**
     * 这是拦截到请求后返回的Response
     */
    /*package*/ static WebResponse getCachedResponse(String uri, OfflineConfig config) {
        // Static, so it uses only the given config; a disc bundle and a memCache bundle are served
        // the same way.
        CacheEntry entry = null;

        // An invalid bundle serves nothing, and the null result lets the request go to the
        // network.
        if (!config.mValid) {
            return null;
        }

        // Takes the first resource key that UCacheUtils.isPathPrefix accepts for uri; when several
        // keys match, the iteration order of config.resources decides which one wins.
        for (Map.Entry<String, CacheEntry> e : config.resources.entrySet()) {
            // 提供匹配策略
            if (UCacheUtils.isPathPrefix(uri, e.getKey())) {
                entry = e.getValue();
                break;
            }
        }

        WebResponse response;
        if (entry != null) {
            File file = new File(entry.path);
            // A missing path or a path that is not a regular file gives null instead of an error.
            if (file.exists() && file.isFile()) {
                // 读取文件内容
                try {
                    OfflineLog.log("disc cache : " + uri + " file :" + file.getAbsolutePath());
                    // Each hit opens a new FileInputStream and hands it to the response, with an
                    // empty mime type and UTF-8 encoding.
                    response = CoreBridge.bridge.createResponse("", "UTF-8", new FileInputStream(file));
                    Map<String, String> headers = new HashMap<String, String>();

                    // The wildcard CORS header lets pages on any origin read the local file.
                    headers.put("Access-Control-Allow-Origin", "*");
                    response.setResponseHeaders(headers);
                    return response;
                } catch (FileNotFoundException e) {
                    // If the file disappears between exists() and the open, the stack trace is
                    // printed and the method falls through to null.
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 为需要更新的bundle生成预缓存的Response，
     * 与matchUrls的scheme、host、path都相同的资源放在key 1，其余放在key 0
     */
    private Map<Integer, Map<String, WebResponse>> preCacheResMap(List<OfflineConfig> configs) {
        // Besides building the responses, this updates memCache as a side effect; it is the only
        // place shown that adds to memCache.
        Map<Integer, Map<String, WebResponse>> resultMap = new HashMap<Integer, Map<String, WebResponse>>();
        // 包含正文的资源
        Map<String, WebResponse> mainFrameResMap = new HashMap<String,  WebResponse>();
        // 不包含正文的资源
        Map<String, WebResponse> subFrameResMap = new HashMap<String,  WebResponse>();
        for (OfflineConfig config : configs) {
            if (config != null && config.mValid) {
                Set<String> urlset;
                CacheEntry entry;
                boolean valid = false;
                // Same name and equal version leaves valid false, so nothing is rebuilt; for
                // example, with v1 cached and v2 incoming, v1's URLs are cleared in the engine,
                // memCache then holds v2, and every v2 file is read.
                if (memCache.containsKey(config.mName)) {
                    OfflineConfig localConfig = memCache.get(config.mName);
                    // 需要更新当前的缓存
                    if (NumberParser.equals(config.mVersion, localConfig.mVersion)) {//相等
                        valid = false;
                    } else {
                        //有更新，清空旧的缓存
                        valid = true;
                        clearResources(localConfig);
                        memCache.put(config.mName, config);
                    }
                } else {
                    memCache.put(config.mName, config);
                    valid = true;
                }

                OfflineLog.log("preCache, need to update MemCache: " + valid + " name : " + config.mName + " version : " + config.mVersion);

                if (valid) {
                    urlset = config.resources.keySet();
                    List<Uri> matchAllUrls = new ArrayList<Uri>();
                    // The match URLs are parsed once per bundle, before the resource loop compares
                    // each resource against them.
                    List<String> matchUrls = config.matchUrls;
                    // 先把matchUrls解析成Uri
                    for (String matchUrl : matchUrls) {
                        matchAllUrls.add(Uri.parse(matchUrl));
                    }
                    for (String url : urlset) {
                        entry = config.resources.get(url);

                        if (entry != null) {
                            File file = new File(entry.path);
                            // Resources whose file is absent are skipped silently, so they are not
                            // precached and will not appear in either map.
                            if (file.exists() && file.isFile()) {
                                // 读取文件内容
                                try {
                                    WebResponse response = CoreBridge.bridge.createResponse("", "UTF-8", new FileInputStream(file));
                                    Map<String, String> headers = new HashMap<String, String>();

                                    headers.put("Access-Control-Allow-Origin", "*");
                                    response.setResponseHeaders(headers);

                                    // scheme、host、path都相同时视为主资源
                                    Uri targetUri = Uri.parse(url);
                                    boolean ret = false;
                                    for (Uri realUri : matchAllUrls) {
                                        if (targetUri.getScheme().equals(realUri.getScheme())
                                                && targetUri.getHost().equals(realUri.getHost())
                                                && targetUri.getPath().equals(realUri.getPath())) {
                                            ret = true;
                                            break;
                                        }
                                    }

                                    if (ret) {
                                        // If two configs in the list share a URL, the later
                                        // config's response replaces the earlier one.
                                        mainFrameResMap.put(url, response);
                                    } else {
                                        subFrameResMap.put(url, response);
                                    }

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
        // 统一放在返回值
        resultMap.put(1, mainFrameResMap);
        // Key 1 holds main-frame resources and key 0 holds sub-frame resources; both are present
        // even when empty.
        resultMap.put(0, subFrameResMap);
        return resultMap;
    }

    /**
     * 通知监听者bundle已加入缓存，监听者目前不做处理
     */
    private void notifyAdded(OfflineConfig offlineConfig) {
        ArrayList<WeakReference<Object>> listeners = mListeners;
        for (int i = 0, size = listeners.size(); i < size; i++) {
            Object listener = listeners.get(i).get();
        }
    }

    /**
     * 通知监听者bundle已移除，监听者目前不做处理
     */
    private void notifyRemoved(OfflineConfig offlineConfig) {
        ArrayList<WeakReference<Object>> listeners = mListeners;
        for (int i = 0, size = listeners.size(); i < size; i++) {
            Object listener = listeners.get(i).get();
        }
    }
}
