package com.uc.nezha.plugin;

/**
 * Creates plugins by class through their no-argument constructor; null when the class cannot be made.
 */
public final class PluginFactory {
    public static <T extends Plugin> T create(Class<T> clazz) {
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
