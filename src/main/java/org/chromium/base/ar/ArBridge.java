/*
 * Holds one lazily created shared instance. Code sets its public callbacks field, and dispatch
 * forwards each event to that object's onEvent, or drops the event when none is set.
 */
package org.chromium.base.ar;

public final class ArBridge {
    private static ArBridge instance = null;
    public ArCallbacks callbacks = null;

    public static ArBridge getInstance() {
        if (instance == null) {
            instance = new ArBridge();
        }
        return instance;
    }

    public final void dispatch(String event, Object data) {
        ArCallbacks current = this.callbacks;
        if (current != null) {
            current.onEvent(event, data);
        }
    }
}
