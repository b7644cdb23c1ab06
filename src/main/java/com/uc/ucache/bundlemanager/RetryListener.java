/*
 * Download callback for the retry pass in onUpgradeFinished. A result with a path tells listeners
 * that the map's current record for that name is ready, and a failed result is ignored.
 */
package com.uc.ucache.bundlemanager;

import com.uc.ucache.support.UCacheLog;

/**
 * Retry listener.
 */
final class RetryListener implements BundleResultCallback {

  final BundleManager bundleManager;

  RetryListener(BundleManager bundleManager) {
    this.bundleManager = bundleManager;
  }

  @Override
  public final void onResult(BundleInfo bundle) {
    if (bundle != null && bundle.mPath != null) {
      UCacheLog.log("onBundle Retry Received : " + bundle.mName + " version : " + bundle.mVersion);
      bundleManager.bundleListener.notifyBundleReady(bundleManager.bundleInfos.get(bundle.mName));
    }
  }

}
