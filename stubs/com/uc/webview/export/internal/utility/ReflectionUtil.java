// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): backed by android.webkit.WebView through the tree's own adapters (internal/android WebViewClientAdapter, SystemWebSettingsAdapter); no U4 core.
package com.uc.webview.export.internal.utility;

import java.lang.reflect.Method;

/** Reflective calls: invokeNoThrow reports failure as null instead of throwing; getMethod looks a method up. */
public final class ReflectionUtil {
    public static Object invokeNoThrow(Object target, String name) {
        return invokeNoThrow(target, name, new Class[0], new Object[0]);
    }

    public static Object invokeNoThrow(Object target, String name, Class[] types, Object[] args) {
        try {
            Method method = target.getClass().getMethod(name, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Throwable e) {
            return null;
        }
    }

    /** Calls the static no-argument method of the named class. */
    public static Object invoke(String className, String methodName) throws Exception {
        Method method = Class.forName(className).getMethod(methodName);
        return method.invoke(null);
    }

    /** Calls method on target (null for a static one). */
    public static Object invoke(Object target, Class<?> cls, Method method, Object[] args) throws Exception {
        method.setAccessible(true);
        return method.invoke(target, args);
    }

    /** The class's method of that name and parameter types (also a hidden one), made accessible. */
    public static Method getMethod(Class<?> cls, String name, Class<?>... types) throws NoSuchMethodException {
        Method method = cls.getDeclaredMethod(name, types);
        method.setAccessible(true);
        return method;
    }
}
