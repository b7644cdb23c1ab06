package com.uc.base.net.util;

import java.util.HashMap;

/**
 * A map whose values are found by two keys: a first key (for example a url) and a second key
 * within it. Not synchronized.
 */
public class DoubleKeyMap<K1, K2, V> {

    private final HashMap<K1, HashMap<K2, V>> mMap = new HashMap<K1, HashMap<K2, V>>();

    /**
     * Null when nothing is stored under the two keys.
     */
    public V get(K1 key1, K2 key2) {
        HashMap<K2, V> inner = mMap.get(key1);
        // Also gives null when the stored value itself is null.
        return inner == null ? null : inner.get(key2);
    }

    public void put(K1 key1, K2 key2, V value) {
        HashMap<K2, V> inner = mMap.get(key1);
        // The inner map is created on the first put under key1, and clear(key1) drops it again.
        if (inner == null) {
            inner = new HashMap<K2, V>();
            mMap.put(key1, inner);
        }
        inner.put(key2, value);
    }

    /**
     * Removes every value stored under the first key.
     */
    public void clear(K1 key1) {
        mMap.remove(key1);
    }

    public void clear() {
        mMap.clear();
    }
}
