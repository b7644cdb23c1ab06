/*
 * Receives a permission request's outcome: all granted, some granted, denied for good, or needing
 * a rationale.
 */
package com.uc.platform.app.feature.permission.listener;

public interface PermissionCallback {

  /**
   * 全部授权
   */
  void onPermissionGranted();

  /**
   * 授予的权限
   */
  void onPermissionGranted(String... permission);

  /**
   * 不再询问
   */
  void onPermissionDenied(String... permission);

  /**
   * 描述的权限
   */
  void onRationalShow(String... permission);


}
