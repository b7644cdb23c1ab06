/*
 * Receives a loaded list of BundleInfo entries in one call.
 */
package com.uc.ucache.bundlemanager;

import java.util.List;

public interface BundleListCallback {
    void onBundleListLoaded(List<BundleInfo> list);
}
