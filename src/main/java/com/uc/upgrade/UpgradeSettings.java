package com.uc.upgrade;

/**
 * Where the upgrade client sends its checks. The default is the product's upgrade endpoint; a
 * test or a local run points it elsewhere with setServerUrl, or with the system property
 * "upgrade.server.url" read at first use.
 */
public final class UpgradeSettings {
    public static final String DEFAULT_SERVER_URL = "https://update-server.example/upgrade/index.xhtml?from=pb_query";

    /**
     * Volatile so a URL set on one thread is seen by checks on others; the property is read once,
     * when the class loads.
     */
    private static volatile String serverUrl = System.getProperty("upgrade.server.url", DEFAULT_SERVER_URL);

    private UpgradeSettings() {
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setServerUrl(String url) {
        // Not checked; null makes getServerUrl return null.
        serverUrl = url;
    }
}
