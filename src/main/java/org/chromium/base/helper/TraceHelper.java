/*
 * Emits trace section begin and end markers by calling android.os.Trace methods found through
 * reflection at class load, but only while the static enabled flag is true. Calls are dropped when
 * the flag is false or a method was not found, and invocation errors are printed, not thrown.
 */
package org.chromium.base.helper;

import java.lang.reflect.Method;

public final class TraceHelper {
    private static Method traceBeginMethod;
    private static Method traceCounterMethod;
    private static Class<?> traceClass;
    private static Method traceEndMethod;
    private static Method isTagEnabledMethod = null;
    public static boolean enabled = false;
    public static final String[] CATEGORIES = {"Graphics", "Input", "View", "WebView", "Window Manager", "Activity Manager", "Sync Manager", "Audio", "Video", "Camera"};

    static {
        // Lookups run in order in one try, so a missing method leaves it and every later one null
        // while earlier ones stay set.
        try {
            traceClass = Class.forName("android.os.Trace");
            traceBeginMethod = traceClass.getMethod("traceBegin", Long.TYPE, String.class);
            traceEndMethod = traceClass.getMethod("traceEnd", Long.TYPE);
            traceCounterMethod = traceClass.getMethod("traceCounter", Long.TYPE, String.class, Integer.TYPE);
            isTagEnabledMethod = traceClass.getMethod("isTagEnabled", Long.TYPE);
        } catch (Throwable unused) {
        }
    }

    public static void beginSection(String name) {
        if (!enabled) {
            return;
        }
        if (traceBeginMethod != null) {
            try {
                // Uses the same tag as endSection; Trace pairs each end with the most recent begin
                // on the same thread, so calls must be balanced per thread.
                traceBeginMethod.invoke(null, 16L, name);
            } catch (Throwable t) {
                com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension.STRATEGY.printStackTrace(t);
            }
        }
    }

    public static void endSection() {
        if (!enabled) {
            return;
        }
        if (traceEndMethod != null) {
            try {
                traceEndMethod.invoke(null, 16L);
            } catch (Throwable t) {
                com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension.STRATEGY.printStackTrace(t);
            }
        }
    }

    /**
     * Behaves exactly like beginSection, which repeats the enabled check.
     */
    public static void beginSectionIfEnabled(String name) {
        if (!enabled) {
            return;
        }
        beginSection(name);
    }

    public static void endSectionIfEnabled() {
        if (!enabled) {
            return;
        }
        endSection();
    }
}
