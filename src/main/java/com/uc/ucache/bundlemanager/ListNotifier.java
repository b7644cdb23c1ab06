/*
 * Runnable that queryAllBundles posts to the main thread to pass the collected bundle list to the
 * callback; queryAllBundles checks that the callback is non-null before posting.
 */
package com.uc.ucache.bundlemanager;

import java.util.List;

/**
 * Delivers the bundle list to the callback.
 */
final class ListNotifier implements Runnable {

  final BundleManager     bundleManager;
  final BundleListCallback  callback;
  final List              bundles;

  ListNotifier(BundleManager bundleManager, BundleListCallback callback, List bundles) {
    this.bundleManager = bundleManager;
    this.callback = callback;
    this.bundles = bundles;
  }

  @Override
  public final void run() {
    callback.onBundleListLoaded(bundles);
  }

}
