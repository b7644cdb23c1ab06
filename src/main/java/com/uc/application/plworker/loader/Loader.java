/*
 * Strategy for filling a BundleState; it reports through LoadCallback.
 */
package com.uc.application.plworker.loader;

public interface Loader {
    void load(String bundleId, BundleState bundle, LoadCallback callback);
}
