package com.uc.nezha.initializer;

/**
 * Creates initializers by class through their no-argument constructor; null when the class cannot be made.
 */
public final class InitializerFactory {
    public static <T extends Initializer2> T newInstance(Class<T> clazz) {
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
