package com.uc.application.plworker.bundle;

/**
 * Callback that receives a bundle's AppWorkerBundleInfo.
 */
public interface BundleListener {
    void onBundleInfo(AppWorkerBundleInfo bundleInfo);
}
