/*
 * Looks up Display.getRealMetrics(DisplayMetrics) once at class load into getRealMetricsMethod,
 * which stays null if the lookup fails, so callers must check it before invoking.
 */
package org.chromium.base.helper;

import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.Method;

public final class DisplayMetricsReflection {
    private static Class<Display> displayClass = Display.class;
    public static Method getRealMetricsMethod = null;

    static {
        try {
            getRealMetricsMethod = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
        } catch (Throwable unused) {
        }
    }
}
