/*
 * Keeps one process-wide registry, reached through getInstance, of bus-name listeners plus a
 * default PushDispatcher listener.
 */
package com.uc.push.router;

import com.uc.push.export.PushMessageListener;

import java.util.HashMap;

public final class HandlerRegistry {

    private static HandlerRegistry instance = new HandlerRegistry();

    /**
     * BusPushTransformService fills this map with one listener per bus name.
     */
    public HashMap<String, PushMessageListener> busHandlers = new HashMap<>();

    public PushMessageListener defaultListener = new PushDispatcher();

    private HandlerRegistry() {
    }

    public static HandlerRegistry getInstance() {
        return instance;
    }
}
