package com.uc.cache;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's caches, registered once at start (BizInitTask registers the publisher's task cache).
 */
public final class CacheRegistrar {
    private static final List<Object> caches = new CopyOnWriteArrayList<>();

    public static void register(Object cache) {
        if (cache != null && !caches.contains(cache)) {
            caches.add(cache);
        }
    }
}
