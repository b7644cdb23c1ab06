/*
 * Describes one advert for Pathfinder.processAdvert: the target package is fixed at construction,
 * and the links and flags are public fields the caller fills in.
 */
package com.uc.channelsdk.adhost.export;

/**
 * 广告信息：目标应用及调起、安装它的链接
 */
public class AdvertInfo {
    /**
     * AdvertRequest and AdvertReporter both send this as the target package.
     */
    private final String targetPkgName;
    /**
     * 目标应用的深度链接
     */
    public String UCLink;
    /**
     * 宿主自己的调起链接 (ACTION_VIEW)
     */
    public String oldLink;
    /**
     * 应用市场链接
     */
    public String marketLink;
    /**
     * apk 下载地址
     */
    public String downloadUrl;
    /**
     * 链接都调不起时，是否至少打开目标应用的启动页
     */
    public boolean isAtLeastStartLaunchPage;

    public AdvertInfo(String targetPkgName) {
        this.targetPkgName = targetPkgName;
    }

    public String getTargetPkgName() {
        return targetPkgName;
    }
}
