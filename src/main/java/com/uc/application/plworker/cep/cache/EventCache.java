/*
 * Stores Events by key in a plain HashMap on the single Holder instance. copyOf hands out the
 * result of copy() rather than the stored event, and an unknown key gives null.
 */
package com.uc.application.plworker.cep.cache;

import com.uc.application.plworker.cep.event.Event;

import java.util.HashMap;

public final class EventCache {
    private HashMap<String, Event> events = new HashMap<>();

    public final void register(String key, Event event) {
        events.put(key, event);
    }

    public final Event copyOf(String key) {
        final Event source = events.get(key);
        if (source != null) {
            return source.copy();
        }
        return null;
    }

    public static final class Holder {
        public static final EventCache INSTANCE = new EventCache();
    }
}
