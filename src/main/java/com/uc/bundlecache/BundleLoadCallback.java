package com.uc.bundlecache;

/**
 * Receives a loaded business bundle, or null when none can be given.
 */
public interface BundleLoadCallback {
    void onLoaded(BizBundleInfo bizBundleInfo);
}
