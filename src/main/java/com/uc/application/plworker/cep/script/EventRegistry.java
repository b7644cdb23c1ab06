/*
 * A single map from a string key to ScriptEvent, created the first time Holder is accessed.
 */
package com.uc.application.plworker.cep.script;

import java.util.HashMap;

public final class EventRegistry {
    public HashMap<String, ScriptEvent> events = new HashMap<>();

    public static final class Holder {
        public static final EventRegistry instance = new EventRegistry();
    }
}
