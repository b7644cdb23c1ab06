/*
 * Reads an Android system property by reflectively calling android.os.SystemProperties.get(String,
 * String). The Class and Method are cached in static fields after the first successful lookup. Any
 * reflection, invocation or cast failure is swallowed, and the caller's default is returned.
 */
package com.uc.common.util.android;

import java.lang.reflect.Method;

/**
 * <p>描述:</p>
 * 通过反射读取系统属性
 * <p>功能:</p>
 * <ul>
 *     <li>获取android.os.SystemProperties中的属性值，失败时返回默认值</li>
 * </ul>
 */
public final class SystemProperties {
    private static Class<?> systemPropertiesClass;
    private static Method sGetMethod;

    public static String get(String value, String defaultValue) {
        String outStr = defaultValue;
        try {
            if (systemPropertiesClass == null) {
                systemPropertiesClass = Class.forName("android.os.SystemProperties");
            }
            Class<?> systemPropertiesClass2 = systemPropertiesClass;
            if (sGetMethod == null) {
                sGetMethod = systemPropertiesClass.getDeclaredMethod("get", new Class[]{String.class, String.class});
            }
            // The method is static, so the receiver is null; value is the property key, and
            // defaultValue is passed through for the platform's own fallback.
            outStr = (String) sGetMethod.invoke(null, new Object[]{value, defaultValue});
        } catch (Exception e) {
        }
        // If an exception was thrown, outStr still holds defaultValue from its initialization.
        return outStr;
    }
}
