/*
 * Sends every bundle in the map for an upgrade check with no force flag and no getter, using a
 * copy of the map's values taken when the task runs.
 */
package com.uc.ucache.bundlemanager;

import com.uc.ucache.support.UCacheLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Upgrade all bundles.
 */
public final class UpgradeAllTask implements Runnable {

  final BundleManager bundleManager;

  public UpgradeAllTask(BundleManager bundleManager) {
    this.bundleManager = bundleManager;
  }

  @Override
  public final void run() {
    List<BundleInfo> list = new ArrayList<BundleInfo>(bundleManager.bundleInfos.values());
    UCacheLog.log("upgradeAllBundles list size = " + list.size());
    bundleManager.startUpgrade(list, false, null);
  }

}
