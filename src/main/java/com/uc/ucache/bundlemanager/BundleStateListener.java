/*
 * Receives bundle events from BundleListenerDispatcher; a removal reports only the bundle's name.
 */
package com.uc.ucache.bundlemanager;

import java.util.Map;

public interface BundleStateListener {
    void onBundleChanged(BundleInfo bundleInfo);

    void onBundleReady(BundleInfo bundleInfo);

    void onBundleRemoved(String str);

    void onBundlesChanged(Map<String, BundleInfo> map);
}
