/*
 * Receives the upgrader's result list and casts it to BundleQuery items. It then posts an
 * UpgradeRunnable, so onUpgradeFinished runs on the bundle thread with the requested bundles and
 * getter captured at startUpgrade.
 */
package com.uc.ucache.bundlemanager;

import java.util.List;

/**
 * Receives the upgrade results and handles them on the bundle thread.
 */
final class UpgradeCallback implements Consumer {

  final BundleManager       bundleManager;
  final List                requestedBundles;
  final IUCacheBundleInfoGetter getter;

  UpgradeCallback(BundleManager bundleManager, List requestedBundles, IUCacheBundleInfoGetter getter) {
    this.bundleManager = bundleManager;
    this.requestedBundles = requestedBundles;
    this.getter = getter;
  }

  @Override
  public final void accept(Object data) {
   final List<BundleQuery> results = (List<BundleQuery>) data;
   bundleManager.bundleThread.mHandler.post(new UpgradeRunnable(this, results));
  }

}
