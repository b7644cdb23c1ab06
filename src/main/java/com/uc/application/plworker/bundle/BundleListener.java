package com.uc.application.plworker.bundle;

/**
 * Callback that receives a bundle's BundleInfo.
 */
public interface BundleListener {
    void onBundleInfo(BundleInfo bundleInfo);
}
