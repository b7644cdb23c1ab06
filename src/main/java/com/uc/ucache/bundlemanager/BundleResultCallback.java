/*
 * Receives a download's BundleInfo; BundleDownloader passes null on failure.
 */
package com.uc.ucache.bundlemanager;

public interface BundleResultCallback {
    void onResult(BundleInfo bundleInfo);
}
