package com.uc.platform.home.event.bus;

import java.util.ArrayList;
import java.util.List;

/**
 * The home feed's event bus: events posted by the feed (such as an ArticleEvent when an article is
 * opened or its menu is tapped) are queued and handed to the registered listeners on flush, which
 * the feed calls when its page resumes or pauses.
 */
public final class EventCenter {

    public interface Listener {
        void onEvent(Object event);
    }

    private static final EventCenter INSTANCE = new EventCenter();

    private final List<Object> pending = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Nothing is delivered here. Events wait in the queue until the next flush.
     */
    public synchronized void post(Object event) {
        pending.add(event);
    }

    public void flush() {
        List<Object> events;
        List<Listener> targets;
        // Events and listeners are copied under the lock and delivered outside it. A listener may
        // post, register or unregister during delivery, and those changes take effect from the
        // next flush.
        synchronized (this) {
            events = new ArrayList<>(pending);
            pending.clear();
            targets = new ArrayList<>(listeners);
        }
        // Events arrive in posting order. Each event reaches every listener before the next event
        // is delivered.
        for (Object event : events) {
            for (Listener listener : targets) {
                listener.onEvent(event);
            }
        }
    }
}
