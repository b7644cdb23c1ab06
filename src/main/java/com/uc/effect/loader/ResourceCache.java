package com.uc.effect.loader;

import android.util.LruCache;

/**
 * Keeps loaded resources by key up to a size limit (in bytes, as each subclass measures them),
 * dropping the least recently used first.
 */
public abstract class ResourceCache {
    protected final LruCache<String, Object> cache;

    protected ResourceCache(int maxSize) {
        cache = new LruCache<String, Object>(maxSize) {
            @Override
            protected int sizeOf(String key, Object value) {
                return ResourceCache.this.sizeOf(value);
            }
        };
    }

    /**
     * Must use the same unit as maxSize and stay constant for an entry while it is cached.
     * LruCache throws on a negative size.
     */
    public abstract int sizeOf(Object resource);
}
