package com.uc.ucache.upgrade.data;

/**
 * A bundle to ask about in an upgrade check (UpgradeConverter.toBundleItems): its name, the version to compare and
 * the version type (1: nothing usable installed, 2: a version to compare).
 */
public final class BundleItem {
    public String name;
    public String version;
    /**
     * Same codes as UpgradeBundleInfo.localVersionType: 1 nothing usable installed, 2 compare
     * version.
     */
    public int versionType;
}
