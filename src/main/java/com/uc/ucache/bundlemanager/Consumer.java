/*
 * Callback type through which BundleUpgrader delivers its upgrade result.
 */
package com.uc.ucache.bundlemanager;

/**
 * Single-method consumer of one value of type T.
 */
public interface Consumer<T> {
    void accept(T t);
}
