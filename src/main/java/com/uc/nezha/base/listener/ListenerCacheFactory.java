package com.uc.nezha.base.listener;

/**
 * Creates listener caches (bridges) by class through their no-argument constructor; null when the class cannot be made.
 */
public final class ListenerCacheFactory {
    public static <T extends WeakListenerCache> T create(Class<T> clazz) {
        if (clazz == null) {
            return null;
        }
        try {
            java.lang.reflect.Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
