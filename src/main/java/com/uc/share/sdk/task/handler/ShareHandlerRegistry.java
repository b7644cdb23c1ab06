/*
 * Process-wide map from task name to ShareHandler. Every method locks on the class, so register,
 * lookup and removal from different threads never run at the same time.
 */
package com.uc.share.sdk.task.handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Handlers of running share tasks by task name.
 */
public final class ShareHandlerRegistry {
    private static final Map<String, ShareHandler> sHandlers = new HashMap<>(8);

    public static synchronized void register(String taskName, ShareHandler handler) {
        // Registering a name that is already present replaces the earlier handler.
        sHandlers.put(taskName, handler);
    }

    public static synchronized ShareHandler getHandler(String taskName) {
        // A null name returns null without reading the map.
        return taskName == null ? null : sHandlers.get(taskName);
    }

    public static synchronized void unregister(String taskName) {
        sHandlers.remove(taskName);
    }
}
