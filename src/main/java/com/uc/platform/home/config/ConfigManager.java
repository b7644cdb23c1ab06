package com.uc.platform.home.config;

/**
 * Keeps the latest client event config the Flutter side sent.
 */
public final class ConfigManager {
    public static final class Holder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * volatile, so a bean set on one thread is seen by readers on other threads.
     */
    private volatile ConfigBean current;

    public void update(ConfigBean bean) {
        // This replaces the whole bean. Passing null clears it.
        current = bean;
    }
}
