/*
 * obtain pops an instance from a linked free list or makes a new one; callers fill it with put and
 * read it with get. recycle clears it and pushes it back while fewer than ten are pooled. An
 * instance must not be used after recycle, because the next obtain may hand it to another caller.
 */
package com.uc.aloha.framework.base;

import android.util.SparseArray;

/**
 * The arguments or answer of the SDK's messages between its screens and views: values by int key
 * (ParamKeys), taken from a small pool with obtain() and given back with recycle().
 */
public final class Params {
    private static final int MAX_POOL = 10;
    private static final Object sPoolLock = new Object();
    private static Params sPool;
    private static int sPoolSize;

    private final SparseArray<Object> values = new SparseArray<>();
    /**
     * Link to the next free instance; it only has meaning while this instance is pooled.
     */
    private Params next;

    private Params() {
    }

    public static Params obtain() {
        synchronized (sPoolLock) {
            if (sPool != null) {
                Params m = sPool;
                sPool = m.next;
                m.next = null;
                sPoolSize--;
                return m;
            }
        }
        return new Params();
    }

    public void put(int key, Object value) {
        values.put(key, value);
    }

    /** The value under the key (null when none); with remove, the key is taken out. */
    public Object get(int key, boolean remove) {
        Object value = values.get(key);
        if (remove) {
            values.remove(key);
        }
        return value;
    }

    public void recycle() {
        // Values are cleared before pooling, so obtain never hands out stale entries; past the
        // limit the instance is left to the garbage collector.
        values.clear();
        synchronized (sPoolLock) {
            if (sPoolSize < MAX_POOL) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }
}
