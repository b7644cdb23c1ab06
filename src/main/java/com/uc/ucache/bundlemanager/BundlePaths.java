/*
 * Holds the storage paths: init derives the bundle-info file and the bundle root directory from
 * the app files directory, and other classes read these static fields.
 */
package com.uc.ucache.bundlemanager;

import android.content.Context;

/**
 * Bundle storage paths.
 */
public final class BundlePaths {

  public static String bundleRootDir  = null;
  public static String bundleInfoPath = null;

  public static String bundleSuffix = ".bundle";

  public static String tempSuffix = "_new";

  /**
   * init bundle field
   *
   * @param context 应用上下文
   */
  public static void init(Context context) {
    /* 离线包缓存目录 */
    String bundleDir = context.getFilesDir() + "/ucache";
    bundleInfoPath = bundleDir + "/bundle-info";
    bundleRootDir = bundleDir + "/";
  }

}
