/*
 * Passes AppWorkerEvent objects to every registered listener once dispatching is true, and queues
 * them in pendingEvents until then.
 */
package com.uc.application.plworker.framework.event;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EventDispatcher {
    public boolean dispatching = false;
    public LinkedList<AppWorkerEvent> pendingEvents = new LinkedList<>();
    /**
     * Listeners are held weakly and keyed by an integer. EventPlugin uses its hashCode as the key,
     * so two plugins with the same hash replace each other. Cleared references are skipped but
     * stay in the map.
     */
    ConcurrentHashMap<Integer, WeakReference<EventListener>> listeners = new ConcurrentHashMap<>();

    EventDispatcher() {
    }

    public final void dispatchEvent(AppWorkerEvent appWorkerEvent) {
        new StringBuilder("dispatchEvent: ").append(this.dispatching);
        if (this.dispatching) {
            notifyListeners(appWorkerEvent);
            return;
        }
        // Events are buffered until dispatching starts; the oldest is dropped once more than 100 are queued.
        if (this.pendingEvents.size() > 100) {
            this.pendingEvents.removeFirst();
        }
        // The size check runs before the add, so the queue peaks at 101 events: at 101 the oldest
        // is removed, and the new one brings it back to 101.
        this.pendingEvents.add(appWorkerEvent);
    }

    public void notifyListeners(AppWorkerEvent appWorkerEvent) {
        StringBuilder sb = new StringBuilder("onEvent: event ");
        sb.append(appWorkerEvent.toString());
        for (Map.Entry<Integer, WeakReference<EventListener>> entry : this.listeners.entrySet()) {
            WeakReference<EventListener> value = entry.getValue();
            if (value != null && value.get() != null) {
                value.get().onEvent(appWorkerEvent);
            }
        }
    }
}
