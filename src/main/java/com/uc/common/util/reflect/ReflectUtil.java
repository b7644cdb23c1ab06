/*
 * Calls a named no-argument method on an object through reflection and returns its result, or null
 * when the call cannot be made.
 */
package com.uc.common.util.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * <p>描述:</p>
 * 通过反射调用对象的无参方法
 * <p>功能:</p>
 * <ul>
 *     <li>调用对象的无参方法，失败时返回null</li>
 * </ul>
 */
public final class ReflectUtil {
    /**
     * Only the method name is used; paramTypes and params are ignored, so only no-argument methods
     * are called.
     */
    public static Object callMethod(final Object target, final String signature, final Class[] paramTypes, final Object[] params) {
        try {
            // target must not be null; getClass would throw a NullPointerException, which the
            // catch below does not cover.
            final Class<?> clazz = target.getClass();
            Method method;
            try {
                // Tries declared methods first (any visibility, this class only), then public ones
                // including inherited.
                method = clazz.getDeclaredMethod(signature);
            } catch (final Exception e1) {
                // If this also fails, the NoSuchMethodException it throws is caught by the outer
                // block, which returns null.
                method = clazz.getMethod(signature);
            }
            // Needed so private or otherwise hidden declared methods can be invoked.
            method.setAccessible(true);
            // A void method also returns null. An exception thrown inside the method arrives
            // wrapped in an InvocationTargetException, so it too ends as null.
            return method.invoke(target);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            return null;
        }
    }
}
