/*
 * Exposes VersionInstallInfo's static install and version queries through the IVersionService
 * interface, and every method delegates straight to it with no state of its own. @AutoService
 * registers the class as an IVersionService implementation for service loading. @Keep stops
 * shrinking from removing or renaming it, because it is found through that registration and is not
 * referenced directly.
 */
package com.uc.platform.app.base.version;

import androidx.annotation.Keep;

import com.google.auto.service.AutoService;
import com.uc.platform.service.module.version.IVersionService;

@Keep
@AutoService(IVersionService.class)
public class VersionService implements IVersionService {

  @Override
  public int getVersionCode() {
    return VersionInstallInfo.getVersionCode();
  }

  @Override
  public boolean isNewInstall() {
    return VersionInstallInfo.isNewInstall();
  }

  @Override
  public boolean isReplaceInstall() {
    return VersionInstallInfo.isReplaceInstall();
  }

  @Override
  public boolean isDeployOrReplaceInstall() {
    return VersionInstallInfo.isDeployOrReplaceInstall();
  }

  @Override
  public boolean isNewVersion() {
    return VersionInstallInfo.isNewVersion();
  }

  @Override
  public int compareVersionName() {
    // The first call also overwrites the stored version name with the current one.
    return VersionInstallInfo.compareVersionName();
  }

  @Override
  public boolean isSameMarjorVersion() {
    return VersionInstallInfo.isSameMarjorVersion();
  }

  @Override
  public String getOldVersionName() {
    return VersionInstallInfo.getOldVersionName();
  }

  @Override
  public boolean isCurrentVersionNewInstall() {
    return VersionInstallInfo.isCurrentVersionNewInstall();
  }

  @Override
  public int getPreviousVersionCode() {
    return VersionInstallInfo.getPreviousVersionCode();
  }

  @Override
  public int getCurrentVersionCode() {
    return VersionInstallInfo.getCurrentVersionCode();
  }

  @Override
  public String getPreviousVersion() {
    return VersionInstallInfo.getPreviousVersion();
  }

  @Override
  public String getCurrentVersion() {
    return VersionInstallInfo.getCurrentVersion();
  }
}
