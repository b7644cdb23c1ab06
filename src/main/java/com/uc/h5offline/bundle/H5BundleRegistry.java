/*
 * Registers with BundleManager at construction to receive bundle events. Ready and changed events
 * update the BundleRouter. Ready and removed events are also forwarded to the single
 * RouterListener, posted to the main thread. Also answers lookups by name, by URL and for all
 * bundles.
 */
package com.uc.h5offline.bundle;

import android.os.Handler;
import android.os.Looper;

import com.uc.cache.offline.OfflineConfig;
import com.uc.ucache.bundlemanager.BundleInfo;
import com.uc.ucache.bundlemanager.BundleListCallback;
import com.uc.ucache.bundlemanager.BundleManager;
import com.uc.ucache.bundlemanager.BundleStateListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 负责对外提供bundle的信息，及bundle相关的api({@link BundleManager})转发
 */
public final class H5BundleRegistry implements BundleStateListener {

    private BundleRouter router = new BundleRouter();
    // 接口 定义，监听路由bundle的相关改变事件
    interface RouterListener {
        void onBundleReady(OfflineConfig config);
        void onBundleRemoved(String bundleName);
    }

    /**
     * Set by the owner; events that arrive while it is null are dropped, and for onBundleReady
     * even the routes are not added.
     */
    RouterListener listener;
    private Handler mMainHandler;


    public H5BundleRegistry() {
        // A main-looper Handler, so listener callbacks run on the main thread whatever thread
        // BundleManager calls from.
        mMainHandler = new Handler(Looper.getMainLooper());
        // Registration happens in the constructor, so each new instance starts receiving events at
        // once.
        BundleManager.getInstance().registerListener(this);
    }

    /**
     * Returns null for unknown names or for bundles that are not OfflineConfig.
     */
    public  synchronized OfflineConfig getBundleByName(String bundleName) {
        BundleInfo bundleInfo = BundleManager.getInstance().getBundleInfo(bundleName);
        if (bundleInfo instanceof OfflineConfig) {
            return (OfflineConfig) bundleInfo;
        }
        return null;
    }


    interface BundlesCallback {
        void onBundles(List<OfflineConfig> configList);
    }

    /**
     * The filtered list is passed on from inside BundleManager's callback, without posting to the
     * main thread.
     */
    public void subscribeBundles(final BundlesCallback callback) {
        BundleManager.getInstance().queryAllBundles(new BundleListCallback() {
            @Override
            public void onBundleListLoaded(List<BundleInfo> list) {
                List<OfflineConfig> offlineInfos = new ArrayList<OfflineConfig>();
                for(BundleInfo bundleInfo : list) {
                    if (bundleInfo instanceof OfflineConfig) {
                        offlineInfos.add((OfflineConfig) bundleInfo);
                    }
                }
                callback.onBundles(offlineInfos);
            }
        });
    }


    //------------------------------- listener ------------------------------------------

    @Override
    public void onBundleReady(final BundleInfo bundleInfo) {
        // The routes are added on the calling thread before the post, so findBundleForUrl already
        // sees the bundle before the listener's handler runs.
        if (listener != null && bundleInfo instanceof OfflineConfig) {
            // 先添加路由表
            router.addRoutes((OfflineConfig) bundleInfo);
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onBundleReady((OfflineConfig) bundleInfo);
                }
            });
        }
    }

    @Override
    public void onBundleRemoved(final String bundleName) {
        // The router keeps this bundle's routes; only the listener is told.
        if (listener != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onBundleRemoved(bundleName);
                }
            });
        }
    }

    @Override
    public void onBundleChanged(BundleInfo bundleInfo) {
        // Changed events update routes only and are not forwarded to the listener.
        if (bundleInfo instanceof  OfflineConfig) {
            router.addRoutes((OfflineConfig) bundleInfo);
        }
    }

    @Override
    public void onBundlesChanged(Map<String, BundleInfo> bundleInfoMap) {
        Iterator<BundleInfo> bundleInfoIterator = bundleInfoMap.values().iterator();
        while (bundleInfoIterator.hasNext()) {
            BundleInfo bundleInfo = bundleInfoIterator.next();
            if (bundleInfo instanceof  OfflineConfig) {
                router.addRoutes((OfflineConfig) bundleInfo);
            }
        }
    }


    /**
     * 查找url所匹配的bundle
     * @param url
     */
    public OfflineConfig findBundleForUrl(String url) {
        return router.findBundles(url);
    }

}
