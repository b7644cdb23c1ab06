/*
 * Result callback passed to upgradeBundle when the interceptor first hits an uncached bundle;
 * onResult drops the result.
 */
package com.uc.h5offline.bundle;

import com.uc.ucache.bundlemanager.BundleInfo;
import com.uc.ucache.bundlemanager.BundleResultCallback;

final class NoopBundleResultCallback implements BundleResultCallback {

    final H5BundleRegistry registry;

    NoopBundleResultCallback(H5BundleRegistry registry) {
        this.registry = registry;
    }
    @Override
    public void onResult(BundleInfo bundleInfo) {
        // 结果无需处理
    }
}
