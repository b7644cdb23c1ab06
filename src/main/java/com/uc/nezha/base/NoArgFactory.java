package com.uc.nezha.base;

/**
 * Creates an object by class through its no-argument constructor; null when the class cannot be made.
 * The nezha factories (features, plugins, initializers, listener caches) make theirs through it.
 */
public final class NoArgFactory {
    public static <T> T create(Class<T> clazz) {
        if (clazz == null) {
            return null;
        }
        try {
            java.lang.reflect.Constructor<T> constructor = clazz.getDeclaredConstructor();
            // Private and package-private constructors can be used too.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
