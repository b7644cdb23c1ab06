/*
 * Process-wide singleton holding the one PendingQueue of tasks that wait for the framework worker.
 */
package com.uc.application.plworker.framework.queue;

/**
 * Holds the framework worker's task queue.
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public final PendingQueue taskQueue = new PendingQueue();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }
}
