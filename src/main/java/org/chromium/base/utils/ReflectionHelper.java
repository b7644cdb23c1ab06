/*
 * Reflection helpers that never throw from lookup or invocation. invokeMethod finds a method by
 * searching a class and its superclasses and makes it accessible. It invokes the method and
 * returns the result. On any lookup or invoke failure it returns the zero value for a primitive
 * return type and null otherwise. loadClass resolves a class name through a given loader or the
 * default one, returning null on failure.
 */
package org.chromium.base.utils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class ReflectionHelper {
    /**
     * Package-private and not assigned here; a null loader passed to loadClass falls back to
     * Class.forName(name).
     */
    static ClassLoader classLoader;
    /**
     * Maps each wrapper class to its primitive TYPE, including Void to void.
     */
    static final Map<Class<?>, Class<?>> primitiveTypes = new HashMap<Class<?>, Class<?>>();

    static {
        ReflectionHelper.primitiveTypes.put(Boolean.class, Boolean.TYPE);
        ReflectionHelper.primitiveTypes.put(Character.class, Character.TYPE);
        ReflectionHelper.primitiveTypes.put(Byte.class, Byte.TYPE);
        ReflectionHelper.primitiveTypes.put(Short.class, Short.TYPE);
        ReflectionHelper.primitiveTypes.put(Integer.class, Integer.TYPE);
        ReflectionHelper.primitiveTypes.put(Long.class, Long.TYPE);
        ReflectionHelper.primitiveTypes.put(Float.class, Float.TYPE);
        ReflectionHelper.primitiveTypes.put(Double.class, Double.TYPE);
        ReflectionHelper.primitiveTypes.put(Void.class, Void.TYPE);
    }

    /**
     * A null method, or an Exception from invoke (logged), yields the default for clz. Primitive
     * TYPE classes other than char give their zero, so boolean.class gives Boolean.FALSE. char,
     * void, wrapper and reference classes give null. An Error raised by invoke itself propagates.
     */
    private static <T> T invokeOrDefault(final Class<T> clz, final Object object,
            final Method method, final Object... params) {
        if (method != null) {
            try {
                // The cast is unchecked, so a clz that does not match the result fails only where
                // the caller uses the value as T.
                final T value = (T) method.invoke(object, params);
                // For void.class the invoke result is discarded and null returned.
                if (clz == Void.TYPE) {
                    return null;
                } else {
                    return value;
                }
            } catch (Exception ex) {
                com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension.STRATEGY.printStackTrace(ex);
            }
        }
        if (Void.TYPE != clz) {
            if (Boolean.TYPE == clz) {
                return (T) Boolean.FALSE;
            }
            if (Byte.TYPE == clz) {
                return (T) Byte.valueOf((byte) 0);
            }
            if (Short.TYPE == clz) {
                return (T) Short.valueOf((short) 0);
            }
            if (Integer.TYPE == clz) {
                return (T) Integer.valueOf(0);
            }
            if (Long.TYPE == clz) {
                return (T) Long.valueOf(0L);
            }
            if (Float.TYPE == clz) {
                return (T) Float.valueOf(0.0f);
            }
            if (Double.TYPE == clz) {
                return (T) Double.valueOf(0.0);
            }
        }
        return null;
    }

    /**
     * caller is the class whose hierarchy is searched and object the receiver, null for a static
     * method. A null caller, an empty name or a missing method gives the default for clz rather
     * than an exception.
     */
    public static <T> T invokeMethod(final Class<T> clz, final Class<?> caller,
            final Object object, final String methodName, final Class<?>[] paramsClassName,
            final Object[] params) {

        return invokeOrDefault(clz, object,
                findMethodOrNull(caller, methodName, paramsClassName), params);
    }

    private static Method findMethodOrNull(final Class<?> caller, final String methodName,
            final Class<?>... paramsClassName) {
        // Any throwable from the search, including IllegalArgumentException for bad input, becomes
        // null.
        try {
            return findMethod(caller, methodName, paramsClassName);
        } catch (Throwable ignore) {
            return null;
        }
    }

    private static Method findMethod(final Class<?> caller, final String method,
            final Class<?>... parameterTypes) throws NoSuchMethodException {
        if (caller == null) {
            throw new IllegalArgumentException("class is null pointer");
        }
        if (method == null || method.length() == 0) {
            throw new IllegalArgumentException("invalid method name");
        }

        Method result = null;
        Class<?> cur = caller;
        NoSuchMethodException errReflection = null;
        // Same order as getAccessibleMethod: getMethod, then getDeclaredMethod, then the
        // superclass, until a match or the root is passed.
        while (result == null && cur != null) {
            try {
                result = cur.getMethod(method, parameterTypes);
                new StringBuilder("1, method: ").append(result).append(", class: ").append(cur);
            } catch (NoSuchMethodException e) {
                try {
                    result = cur.getDeclaredMethod(method, parameterTypes);
                    new StringBuilder("2, method: ").append(result).append(", class: ").append(cur);
                } catch (NoSuchMethodException e2) {
                    // Keeps the latest miss, so a total miss throws the one from the topmost class
                    // searched.
                    errReflection = e2;
                    cur = cur.getSuperclass();
                }
            }
        }
        if (result != null) {
            try {
                // A failed setAccessible is ignored and the method still returned; a later invoke
                // that then fails gets the default in invokeOrDefault.
                result.setAccessible(true);
            } catch (Throwable ignore) {
            }
            return result;
        }
        if (errReflection != null) {
            throw errReflection;
        }
        throw new NoSuchMethodException("can't find method " + method + " in class " + caller);
    }

    /**
     * clzName must not be null, since length() is called outside the try. An empty name or a
     * failed load, which is logged, returns null. With a loader the class is also initialized.
     */
    public static Class<?> loadClass(final ClassLoader sdkClassLoader, final String clzName) {
        if (clzName.length() > 0) {
            try {
                if (sdkClassLoader != null) {
                    return Class.forName(clzName, true, sdkClassLoader);
                }
                return Class.forName(clzName);
            } catch (Throwable t) {
                com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension.STRATEGY.printStackTrace(t);
            }
        }
        return null;
    }
}
