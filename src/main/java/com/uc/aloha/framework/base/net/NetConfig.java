package com.uc.aloha.framework.base.net;

/**
 * The SDK's server: its base URL is a setting (the system property chihuo.aloha.server unless the
 * host sets serverUrl); the host's test switch is kept for it.
 */
public final class NetConfig {
    public static volatile String serverUrl;
    private static volatile boolean testEnvironment;

    private NetConfig() {
    }

    public static void setTestEnvironment(boolean isTest) {
        testEnvironment = isTest;
    }

    public static String getServerUrl() {
        // A host-set serverUrl wins over the property; with neither the URL is "".
        String url = serverUrl != null ? serverUrl : System.getProperty("chihuo.aloha.server", "");
        // One trailing slash is dropped: "h/" gives "h".
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
