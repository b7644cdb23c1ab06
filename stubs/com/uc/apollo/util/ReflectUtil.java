// Stand-in for the Apollo SDK's reflection helper com.uc.apollo.util.ReflectUtil (Apollo media SDK, not
// served): finds methods up the class hierarchy and calls them; a failed call (no target, no method, or a
// throw) answers the return type's default (false, 0 or null) instead of throwing.
package com.uc.apollo.util;

import java.lang.reflect.Method;

public final class ReflectUtil {
    private ReflectUtil() {
    }

    /** The method of that name and parameter types, public or declared up the hierarchy. */
    public static Method getMethod2(Class<?> cls, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        try {
            return cls.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
                try {
                    Method m = c.getDeclaredMethod(name, parameterTypes);
                    m.setAccessible(true);
                    return m;
                } catch (NoSuchMethodException ignored) {
                }
            }
            throw e;
        }
    }

    /** As getMethod2, but answers null when there is no such method. */
    public static Method getMethod(Class<?> cls, String name, Class<?>[] parameterTypes) {
        try {
            return getMethod2(cls, name, parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public static <T> T call(Class<T> returnType, Object target, Method method, Object... args) {
        if (target == null || method == null) {
            return defaultValue(returnType);
        }
        try {
            Object result = method.invoke(target, args);
            return result == null ? defaultValue(returnType) : cast(returnType, result);
        } catch (Exception e) {
            return defaultValue(returnType);
        }
    }

    public static <T> T call(Class<T> returnType, Object target, String name, Class<?>[] parameterTypes, Object[] args) {
        if (target == null) {
            return defaultValue(returnType);
        }
        return call(returnType, target, getMethod(target.getClass(), name, parameterTypes), args);
    }

    /** Finds the method by name and argument count (boxed arguments match primitive parameters). */
    public static <T> T call(Class<T> returnType, Object target, String name, Object... args) {
        if (target == null) {
            return defaultValue(returnType);
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    return call(returnType, target, m, args);
                }
            }
        }
        return defaultValue(returnType);
    }

    /** The value of a field (declared up the hierarchy), or the default when there is none. */
    public static <T> T getValue(Class<T> type, Object target, String fieldName, T defaultValue) {
        if (target == null) {
            return defaultValue;
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                return cast(type, f.get(target));
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Class<T> type, Object value) {
        return (T) value;
    }

    @SuppressWarnings("unchecked")
    private static <T> T defaultValue(Class<T> type) {
        if (type == boolean.class) {
            return (T) Boolean.FALSE;
        } else if (type == int.class) {
            return (T) Integer.valueOf(0);
        } else if (type == long.class) {
            return (T) Long.valueOf(0L);
        } else if (type == float.class) {
            return (T) Float.valueOf(0f);
        } else if (type == double.class) {
            return (T) Double.valueOf(0d);
        }
        return null;
    }
}
