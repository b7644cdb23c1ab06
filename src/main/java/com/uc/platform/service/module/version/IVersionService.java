/*
 * Contract for version queries. It gives the current, previous and old version names and codes and
 * a version comparison. It also gives flags for a new install, a new version, an overwrite
 * install, a first run of the current version and a same major version.
 */
package com.uc.platform.service.module.version;

public interface IVersionService {
    /**
     * 比较版本号
     */
    int compareVersionName();

    /**
     * 当前版本号
     */
    String getCurrentVersion();

    /**
     * 旧版本号
     */
    String getOldVersionName();

    /**
     * 上一次版本号
     */
    String getPreviousVersion();

    boolean isSameMarjorVersion();

    /**
     * 是否是新安装
     *
     * @return true 是新安装
     */
    boolean isNewInstall();

    /**
     * 是否是新版本
     *
     * @return true 是新版本
     */
    boolean isNewVersion();

    int getVersionCode();

    int getPreviousVersionCode();

    int getCurrentVersionCode();

    /**
     * 判断是否是覆盖安装
     */
    boolean isReplaceInstall();

    /**
     * 判断是不是当前版本第一次安装
     */
    boolean isCurrentVersionNewInstall();

    /**
     * 是否是部署或者替换安装
     */
    boolean isDeployOrReplaceInstall();
}
