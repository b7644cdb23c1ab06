/*
 * Bundle-thread task that passes one upgrade result list to onUpgradeFinished, together with the
 * requested bundles and getter held by its UpgradeCallback.
 */
package com.uc.ucache.bundlemanager;

import java.util.List;

/**
 * Handles the upgrade results.
 */
final class UpgradeRunnable implements Runnable {

  final UpgradeCallback callback;
  final List<BundleQuery> results;

  UpgradeRunnable(UpgradeCallback callback, List<BundleQuery> results) {
    this.callback = callback;
    this.results = results;
  }

  @Override
  public final void run() {
    callback.bundleManager.onUpgradeFinished(callback.requestedBundles, results, callback.getter);
  }

}
