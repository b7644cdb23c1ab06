package com.uc.aloha.draft;

import android.util.SparseArray;

/**
 * The parameters of a draft action, by int key.
 */
public class ParamMap {
    private final SparseArray<Object> values = new SparseArray<>();

    public void put(int key, Object value) {
        values.put(key, value);
    }

    /**
     * Null when the key was never put.
     */
    public Object get(int key) {
        return values.get(key);
    }
}
