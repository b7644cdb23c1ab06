/*
 * Reads Android system properties through reflection on the non-public android.os.SystemProperties
 * class, whose methods the nested class looks up once at load. Each getter checks the key with
 * isAllowed and then invokes the matching method. A blocked key, a method that was not found or
 * any exception gives "" or the caller's default instead of an error.
 */
package org.chromium.base.helper;

import java.lang.reflect.Method;

public final class SystemPropertyReader {
    /**
     * Read on every call; while false, keys starting with "debug.uc." yield "" or the default.
     */
    public static boolean enabled = false;

    public static String getProperty(String key) {
        // A null key throws NullPointerException from isAllowed while enabled is false; with
        // enabled true, it reaches invoke, and any failure returns "".
        if (!isAllowed(key) || SystemPropertiesReflection.getMethod == null) {
            return "";
        }
        try {
            return (String) SystemPropertiesReflection.getMethod.invoke(null, key);
        } catch (Throwable unused) {
            return "";
        }
    }

    public static String getPropertyOrDefault(String key, String defaultValue) {
        if (!isAllowed(key) || SystemPropertiesReflection.getWithDefaultMethod == null) {
            return defaultValue;
        }
        try {
            return (String) SystemPropertiesReflection.getWithDefaultMethod.invoke(null, key, defaultValue);
        } catch (Throwable unused) {
            return defaultValue;
        }
    }

    public static int getIntProperty(String key, int defaultValue) {
        if (!isAllowed(key) || SystemPropertiesReflection.getIntMethod == null) {
            return defaultValue;
        }
        try {
            return ((Integer) SystemPropertiesReflection.getIntMethod.invoke(null, key, Integer.valueOf(defaultValue))).intValue();
        } catch (Throwable unused) {
            return defaultValue;
        }
    }

    public static boolean getBooleanProperty(String key, boolean defaultValue) {
        if (!isAllowed(key) || SystemPropertiesReflection.getBooleanMethod == null) {
            return defaultValue;
        }
        try {
            return ((Boolean) SystemPropertiesReflection.getBooleanMethod.invoke(null, key, Boolean.valueOf(defaultValue))).booleanValue();
        } catch (Throwable unused) {
            return defaultValue;
        }
    }

    // "debug.uc." properties are only readable when enabled
    private static boolean isAllowed(String key) {
        return enabled || !key.startsWith("debug.uc.");
    }

    static final class SystemPropertiesReflection {
        static Method getMethod;
        static Method getWithDefaultMethod;
        static Method getIntMethod;
        private static Method getLongMethod;
        static Method getBooleanMethod;
        private static Method setMethod;

        static {
            // All lookups share one try in this order, so a missing method leaves it and every
            // later one null; for example, a missing getInt also leaves getBooleanMethod null, and
            // getBooleanProperty returns its default.
            try {
                Class<?> cls = Class.forName("android.os.SystemProperties");
                getMethod = cls.getMethod("get", String.class);
                getWithDefaultMethod = cls.getMethod("get", String.class, String.class);
                getIntMethod = cls.getMethod("getInt", String.class, Integer.TYPE);
                getLongMethod = cls.getMethod("getLong", String.class, Long.TYPE);
                getBooleanMethod = cls.getMethod("getBoolean", String.class, Boolean.TYPE);
                setMethod = cls.getMethod("set", String.class, String.class);
            } catch (Throwable unused) {
            }
        }
    }
}
