/*
 * Completion hooks for a Loader: onLoaded on success, onFallback when loading failed.
 */
package com.uc.application.plworker.loader;

public interface LoadCallback {
    void onLoaded(BundleState bundle);
    void onFallback(BundleState bundle);
}
