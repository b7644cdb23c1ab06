/*
 * Singleton bundle-state listener that keeps the Flutter-ready bundle map served by loadAllBundle
 * and an index of business bundles by name. onBundlesChanged rebuilds the map and adds to the
 * index. onBundleRemoved rebuilds the map from BundleManager's current registry when a known
 * business bundle that is not ready goes offline.
 */
package com.uc.bundlecache;

import com.uc.ucache.bundlemanager.BundleInfo;
import com.uc.ucache.bundlemanager.BundleStateListener;
import com.uc.ucache.bundlemanager.BundleManager;

import java.util.HashMap;
import java.util.Map;

public final class BundleEventListener implements BundleStateListener {
    /**
     * Null until the first onBundlesChanged, and also null when the last map was empty.
     */
    public Map<String, Object> bundleMap;
    /**
     * Entries are only added or replaced in onBundlesChanged.
     */
    private Map<String, BizBundleInfo> bizBundles;

    public static final class InstanceHolder {
        /**
         * Holder-class idiom: the instance is created when InstanceHolder is first used, and class
         * initialization makes that happen once.
         */
        private static final BundleEventListener INSTANCE = new BundleEventListener((byte) 0);

        public static BundleEventListener getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Package-visible entry that delegates to the private constructor, and the byte argument is
     * ignored.
     */
    BundleEventListener(byte b) {
        this();
    }

    private BundleEventListener() {
        this.bizBundles = new HashMap();
    }

    @Override // com.uc.ucache.bundlemanager.BundleStateListener
    public final void onBundleReady(BundleInfo bundleInfo) {
        new StringBuilder("onBundleDownload ").append(bundleInfo.mName);
    }

    @Override // com.uc.ucache.bundlemanager.BundleStateListener
    public final void onBundleRemoved(String str) {
        new StringBuilder("onBundleOffline ").append(str);
        // An unknown name, or a bundle that still reports ready, leaves the map unchanged.
        if (this.bizBundles.containsKey(str)) {
            if (this.bizBundles.get(str).isReady()) {
                return;
            }
            // Rebuilt from the manager's whole registry rather than by removing one entry, and
            // stored on the singleton.
            InstanceHolder.getInstance().bundleMap = BundleMapJson.toBundleMap(BundleManager.getInstance().bundleInfos);
        }
    }

    @Override // com.uc.ucache.bundlemanager.BundleStateListener
    public final void onBundleChanged(BundleInfo bundleInfo) {
        new StringBuilder("onBundleOffline ").append(bundleInfo.mName);
    }

    @Override // com.uc.ucache.bundlemanager.BundleStateListener
    public final void onBundlesChanged(Map<String, BundleInfo> map) {
        new StringBuilder("onAllBundlesLoaded ").append(map.toString());
        // The map is replaced wholesale. The index is merged, so names absent from this map keep
        // their earlier entries.
        this.bundleMap = BundleMapJson.toBundleMap(map);
        for (BundleInfo bundleInfo : map.values()) {
            if (bundleInfo instanceof BizBundleInfo) {
                this.bizBundles.put(bundleInfo.mName, (BizBundleInfo) bundleInfo);
            }
        }
    }
}
