/*
 * Keeps EventTrees in a concurrent map under caller-chosen keys, shared through the single Holder
 * instance. Registering an existing key replaces its tree, and find returns null for an unknown
 * key.
 */
package com.uc.application.plworker.cep;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EventTreeRegistry {
    /**
     * 已经注册的任务
     */
    public Map<String, EventTree> trees = new ConcurrentHashMap<>();

    public final void register(String key, EventTree tree) {
        trees.put(key, tree);
    }

    public final EventTree find(String key) {
        return trees.get(key);
    }

    public static final class Holder {
        public static final EventTreeRegistry INSTANCE = new EventTreeRegistry();
    }
}
