/*
 * Lazily created single instance holding the one EventDispatcher that plugins register with.
 * getInstance first checks without a lock and locks on the class only when no instance exists yet.
 */
package com.uc.application.plworker.framework.event;

public class EventManager {
    private static EventManager instance;
    public EventDispatcher dispatcher = new EventDispatcher();

    public static EventManager getInstance() {
        EventManager eventManager;
        EventManager eventManager2 = instance;
        if (eventManager2 != null) {
            return eventManager2;
        }
        synchronized (EventManager.class) {
            if (instance == null) {
                instance = new EventManager();
            }
            eventManager = instance;
        }
        return eventManager;
    }

    private EventManager() {
    }
}
