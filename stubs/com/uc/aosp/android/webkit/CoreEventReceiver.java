package com.uc.aosp.android.webkit;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the UC web core's CoreEventReceiver (native web core, a host that is not here): the core events an
 * embedder notifies (type 4, a string) are kept in order; no core acts on them.
 */
public final class CoreEventReceiver {
    private static final CoreEventReceiver INSTANCE = new CoreEventReceiver();
    public final List<String> events = new ArrayList<>();

    public static CoreEventReceiver getInstance() {
        return INSTANCE;
    }

    public synchronized void handleEvent(String event) {
        events.add(event);
    }
}
