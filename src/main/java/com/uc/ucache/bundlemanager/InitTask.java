package com.uc.ucache.bundlemanager;

/**
 * BundleManager initialization task.
 */
public final class InitTask implements Runnable {

  final BundleManager bundleManager;

  public InitTask(BundleManager bundleManager) {
    this.bundleManager = bundleManager;
  }

  @Override
  public final void run() {
    // The flag is set only after loadBundleInfo returns, including when the file was empty, so a
    // later run skips the load.
    if (bundleManager.mInitialized) {
      // Already initialized.
      return;
    }
    // Load bundle info.
    bundleManager.loadBundleInfo();

    // Mark the inited flag.
    bundleManager.mInitialized = true;
  }

}
