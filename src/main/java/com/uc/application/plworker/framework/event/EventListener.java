/*
 * Receives each event an EventDispatcher delivers while dispatching is on.
 */
package com.uc.application.plworker.framework.event;

public interface EventListener {
    void onEvent(AppWorkerEvent appWorkerEvent);
}
