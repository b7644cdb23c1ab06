package com.uc.ucache.bundlemanager;

/**
 * Saves the bundle info on the bundle thread.
 */
final class SaveTask implements Runnable {

  final BundleManager bundleManager;

  SaveTask(BundleManager bundleManager) {
    this.bundleManager = bundleManager;
  }

  @Override
  public final void run() {
    // Rewrites the entire bundle-info file from the in-memory map.
    bundleManager.saveBundleInfo();
  }

}
