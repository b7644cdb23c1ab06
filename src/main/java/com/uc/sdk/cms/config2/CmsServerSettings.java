package com.uc.sdk.cms.config2;

/**
 * The CMS server base URLs, as settings: the release endpoint and the daily (env 1) endpoint. A
 * test or a local run points them elsewhere with the setters, or with the system properties
 * "cms.server.url" and "cms.server.daily.url" read at first use.
 */
public final class CmsServerSettings {
    public static final String DEFAULT_RELEASE_URL = "https://cms.example";
    public static final String DEFAULT_DAILY_URL = "http://cms-daily.example";

    /**
     * Volatile, so a setter on one thread is seen by readers on others. The properties are read
     * once, when the class loads; a later System.setProperty has no effect.
     */
    private static volatile String releaseUrl = System.getProperty("cms.server.url", DEFAULT_RELEASE_URL);
    private static volatile String dailyUrl = System.getProperty("cms.server.daily.url", DEFAULT_DAILY_URL);

    private CmsServerSettings() {
    }

    public static String getReleaseUrl() {
        return releaseUrl;
    }

    public static String getDailyUrl() {
        return dailyUrl;
    }

    /**
     * Overrides both the default and the system property until set again.
     */
    public static void setReleaseUrl(String url) {
        releaseUrl = url;
    }

    public static void setDailyUrl(String url) {
        dailyUrl = url;
    }
}
