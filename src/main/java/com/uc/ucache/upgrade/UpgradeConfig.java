package com.uc.ucache.upgrade;

import com.uc.ucache.context.UCacheGlobals;

/**
 * Settings of the bundle upgrade check: the server URL (setUpgradeUrl, or the system property
 * "ucache.upgrade.url") and the product named in checks and stats.
 */
public final class UpgradeConfig {
    private static String sUpgradeUrl;

    public static void setUpgradeUrl(String url) {
        sUpgradeUrl = url;
    }

    public static String getUpgradeUrl() {
        // The value set through setUpgradeUrl wins; the system property is read on each call, and
        // only while that value is null.
        return sUpgradeUrl != null ? sUpgradeUrl : System.getProperty("ucache.upgrade.url");
    }

    public static String getProduct() {
        // Null while no host environment is set, so an early call gives no product instead of
        // throwing.
        return UCacheGlobals.environment != null ? UCacheGlobals.environment.getPrd() : null;
    }
}
