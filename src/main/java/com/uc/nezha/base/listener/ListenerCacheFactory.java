package com.uc.nezha.base.listener;

/**
 * Creates listener caches (bridges) by class (NoArgFactory).
 */
public final class ListenerCacheFactory {
    /**
     * Gives null when the cache class cannot be made; callers must check.
     */
    public static <T extends WeakListenerCache> T create(Class<T> clazz) {
        return com.uc.nezha.base.NoArgFactory.create(clazz);
    }
}
