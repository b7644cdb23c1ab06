/*
 * Callback that receives a BundleInfo, with a nested CacheType enum: Local, Remote and NONE.
 */
package com.uc.ucache.bundlemanager;

public interface IUCacheBundleInfoGetter {
    public enum CacheType {
        Local,
        Remote,
        NONE
    }

    void onGetBundleInfo(BundleInfo info);
}
