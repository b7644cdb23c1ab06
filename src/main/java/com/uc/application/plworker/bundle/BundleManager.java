/*
 * Resolves worker bundles by name in three steps: an in-memory map, then the cache library's
 * stored record, then an asynchronous request to that library's manager. Every record found goes
 * through dispatchLoaded. A ready bundle is handed straight to the caller; any other bundle is
 * first upgraded by the library. As a BundleStateListener it also forwards removals and changed
 * "worker_config" manifests to the ManifestManagerApi held in listener, both keyed by the fixed
 * manifest path.
 */
package com.uc.application.plworker.bundle;

import android.text.TextUtils;

import com.uc.application.plworker.manifest.ManifestManagerApi;
import com.uc.ucache.bundlemanager.BundlePaths;
import com.uc.ucache.bundlemanager.BundleResultCallback;
import com.uc.ucache.bundlemanager.BundleStateListener;
import com.uc.ucache.bundlemanager.IUCacheBundleInfoGetter;
import com.uc.application.plworker.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * bundle加载管理器
 */
public class BundleManager implements BundleStateListener {

    /**
     * Created once by getInstance.
     */
    private static BundleManager instance;
    public BundleInfoProvider resource = null;
    public ManifestManagerApi listener = null;
    /**
     * 可以缓存的bundle id
     */
    private List<String> cachedNames = new ArrayList<>();
    /**
     * 临时缓存bundle信息
     */
    private ConcurrentHashMap<String, BundleInfo> bundleCache = new ConcurrentHashMap<>();

    private BundleManager() {
    }

    /**
     * Checks without locking first, then re-checks inside the class lock, so two racing first
     * calls still create only one instance.
     */
    public static BundleManager getInstance() {
        if (instance != null) return instance;
        synchronized (BundleManager.class) {
            if (instance == null) {
                instance = new BundleManager();
            }
        }
        return instance;
    }

    /**
     * 加载bundle，从网络异步加载，或者找内存缓存和离线包里的缓存
     */
    public final void loadBundleByName(final String bundleName, final BundleListener callback) {
        // An empty name is answered with null synchronously. callback is called on every path, so
        // it must not be null.
        if (TextUtils.isEmpty(bundleName)) {
            callback.onBundleInfo(null);
            return;
        }
        // 从内存中找
        if (bundleCache.get(bundleName) != null) {
            callback.onBundleInfo(bundleCache.get(bundleName));
            return;
        }
        // 看离线包是否有缓存，如果有的话，放在内存缓存中
        BundleInfo info = findCachedBundle(bundleName);
        // A record from the library's store counts as found even if not yet downloaded;
        // dispatchLoaded decides whether an upgrade is needed.
        if (info != null) {
            Log.debug("PLWBundleManager", "loadBundleByName: in cache " + bundleName);
            // 如果有，使用缓存结果
            dispatchLoaded(info, bundleName, callback);
            return;
        }
        // 最后异步网络加载
        com.uc.ucache.bundlemanager.BundleManager.getInstance().loadBundleByName(bundleName, new IUCacheBundleInfoGetter() {
            @Override
            public void onGetBundleInfo(com.uc.ucache.bundlemanager.BundleInfo info) {
                // The network result still goes through dispatchLoaded for its type, name and
                // readiness checks.
                Log.debug("PLWBundleManager", "loadBundleByName: in net " + bundleName);
                dispatchLoaded(info, bundleName, callback);
            }
        }, null);
    }

    /**
     * 加载结果的分发通道
     *
     * @param info     通过缓存或者网络
     * @param bundleId 同上
     * @param callback 同上
     */
    private void dispatchLoaded(com.uc.ucache.bundlemanager.BundleInfo info, final String bundleId, final BundleListener callback) {
        // Rejects records of the base type or with a different mName than requested; e.g. asking
        // for "a" and receiving a record named "b" yields null.
        if (info instanceof BundleInfo && bundleId.equals(info.mName)) {
            BundleInfo bundleInfo = (BundleInfo) info;
            // A ready bundle is delivered before it is memorised. A bundle that is not ready
            // (state not STATE_READY, or no path) goes to downloadBundle, which answers later.
            if (isBundleReady(bundleInfo)) {
                callback.onBundleInfo(bundleInfo);
                // Only names listed in cachedNames are kept in bundleCache. With an empty list,
                // every lookup falls through to the cache library.
                if (cachedNames.contains(bundleId)) {
                    bundleCache.put(bundleId, bundleInfo);
                }
            } else {
                // 需要下载一份存放到离线包中
                downloadBundle(info, callback);
            }
        } else {
            callback.onBundleInfo(null);
        }
    }

    /**
     * 从离线包中获取缓存，并对可缓存的bundle放在内存中做快表
     *
     * @param bundleId bundle name id
     */
    private BundleInfo findCachedBundle(String bundleId) {
        // Repeats the memory check so the method gives the same answer when called on its own.
        if (bundleCache.get(bundleId) != null) {
            return bundleCache.get(bundleId);
        }
        com.uc.ucache.bundlemanager.BundleInfo info = com.uc.ucache.bundlemanager.BundleManager.getInstance().getBundleInfo(bundleId);
        // Records of the library's base type are treated as not found, even when present.
        if (info instanceof BundleInfo) {
            BundleInfo cached = (BundleInfo) info;
            if (cachedNames.contains(bundleId)) {
                bundleCache.put(bundleId, cached);
            }
            return cached;
        }
        Log.debug("PLWBundleManager", "getInjectBundleInfo error bundleName is " + bundleId);
        return null;
    }

    @Override
    public void onBundleReady(com.uc.ucache.bundlemanager.BundleInfo bundle) {
        // Only logs; pending loads learn of readiness through their own callbacks.
        if (bundle instanceof BundleInfo) {
            Log.debug("PLWBundleManager", "onBundleDownload: " + bundle.mName + " version " + bundle.mVersion);
        }
    }

    @Override
    public void onBundleRemoved(String bundleId) {
        Log.debug("PLWBundleManager", "onBundleOffline: " + bundleId);
        // Removal is forwarded only when a listener is set and the id is non-empty.
        if (!TextUtils.isEmpty(bundleId) && listener != null) {
            listener.removeBundle(getManifestPath(), bundleId);
        }
    }

    @Override
    public void onBundleChanged(com.uc.ucache.bundlemanager.BundleInfo bundle) {
        if (bundle instanceof BundleInfo) {
            Log.debug("PLWBundleManager", "onBundleLoaded: " + bundle.mName + " version " + bundle.mVersion);
            // The bundle's "worker_config" extra is taken as manifest text; reportBundle drops it
            // when empty.
            reportBundle((BundleInfo) bundle, bundle.getExtra("worker_config"));
        }
    }

    @Override
    public void onBundlesChanged(Map<String, com.uc.ucache.bundlemanager.BundleInfo> map) {
        Log.debug("PLWBundleManager", "onAllBundlesLoaded");
    }

    /**
     * 将本地文件设置为离线包中的硬编码bundle
     *
     * @param name 包名
     * @param file 本地路径
     */
    public static void setHardcodeBundle(String name, String version, String file, int type) {
        Log.debug("PLWBundleManager", "<-setHardcodeBundle->");
        // Builds a record with the given name, version and bundleType "minigame-source", then
        // registers it with the local file through the library's setHardcode.
        BundleInfo bundle = new BundleInfo();
        bundle.mName = name;
        // 设置bundle version
        bundle.mVersion = version;
        bundle.bundleType = "minigame-source";
        com.uc.ucache.bundlemanager.BundleManager.getInstance().setHardcode(bundle, file, 2);
    }

    /**
     * 下载bundle到离线包中
     *
     * @param info     bundle信息
     * @param callback 回调
     */
    private void downloadBundle(com.uc.ucache.bundlemanager.BundleInfo info, final BundleListener callback) {
        Log.debug("PLWBundleManager", "downloadBundle: " + info.mName + info.mVersion);
        // The upgrade result is checked for the subclass type only, not for the requested name. A
        // matching result is delivered and memorised as in dispatchLoaded.
        com.uc.ucache.bundlemanager.BundleManager.getInstance().upgradeBundle(info, new BundleResultCallback() {
            @Override
            public void onResult(com.uc.ucache.bundlemanager.BundleInfo bundleInfo) {
                if (bundleInfo instanceof BundleInfo) {
                    String bundleId = bundleInfo.mName;
                    BundleInfo info = (BundleInfo) bundleInfo;
                    callback.onBundleInfo(info);
                    if (cachedNames.contains(bundleId)) {
                        bundleCache.put(bundleId, info);
                    }
                } else {
                    callback.onBundleInfo(null);
                }
            }
        });
    }

    /**
     * Ready means the library's STATE_READY download state and a non-null local path.
     */
    private static boolean isBundleReady(BundleInfo bundle) {
        return bundle.dlState == com.uc.ucache.bundlemanager.BundleInfo.STATE_READY &&
                bundle.mPath != null;
    }

    /**
     * 上报bundle中的配置信息（入口文件，worker配置）
     *
     * @param bundle       bundle
     * @param manifestInfo 入口文件的配置信息
     */
    public final void reportBundle(BundleInfo bundle, String manifestInfo) {
        // Drops the report silently when the bundle, listener or manifest text is missing.
        if (bundle == null) return;
        if (listener == null) return;
        if (TextUtils.isEmpty(manifestInfo)) return;
        listener.onManifestReceived(getManifestPath(), bundle.mVersion, manifestInfo);
    }

    /**
     * Fixed location under the library's bundle root, used for both removal and manifest reports.
     */
    public static String getManifestPath() {
        return BundlePaths.bundleRootDir + "minigamesource/worker-manifest-info";
    }
}
