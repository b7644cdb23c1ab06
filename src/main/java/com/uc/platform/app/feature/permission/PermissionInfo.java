/*
 * Wraps a permission name and keeps the part after its last dot.
 */
package com.uc.platform.app.feature.permission;

public final class PermissionInfo {

  public String mName;

  private String simpleName;

  public PermissionInfo(String name) {
    this.mName = name;
    // A name without a dot gives index 0, so the whole name is kept.
    this.simpleName = name.substring(name.lastIndexOf(".") + 1);
  }

}
