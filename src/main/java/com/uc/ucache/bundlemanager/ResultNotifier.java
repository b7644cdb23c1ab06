/*
 * Carries setHardcodeAsync's result to the main thread: code 0 success, 1 installed version not
 * older, 2 path or unzip failure, 3 unknown source.
 */
package com.uc.ucache.bundlemanager;

/**
 * Result notifier.
 */
final class ResultNotifier implements Runnable {

  final BundleManager bundleManager;
  final Marker        marker;
  final int           code;
  final Object        payload;

  ResultNotifier(BundleManager bundleManager, Marker marker, int code, Object payload) {
    this.bundleManager = bundleManager;
    this.marker = marker;
    this.code = code;
    this.payload = payload;
  }

  @Override
  public final void run() {
    // 结果暂不处理
  }

}
