/*
 * Log front end that prefixes tags. Each method formats the message with Locale.US only when
 * arguments are given, and treats a trailing Throwable argument as the exception. logInfo writes
 * through android.util.Log.i overloads that are resolved once by reflection, and logWtf calls
 * Log.wtf directly.
 */
package org.chromium.base;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.Locale;

public final class UcLog {

    // Prepares the message and tag but writes nothing.
    public static void logVerbose(String tag, String format, Object... args) {
        formatMessage(format, args);
        if (extractThrowable(args) != null) {
            prefixTag(tag);
            return;
        }
        prefixTag(tag);
    }

    // Prepares the message and tag but writes nothing.
    public static void logDebug(String tag, String format, Object... args) {
        formatMessage(format, args);
        if (extractThrowable(args) != null) {
            prefixTag(tag);
            return;
        }
        prefixTag(tag);
    }

    public static void logInfo(String tag, String format, Object... args) {
        loadLogMethods();

        // If either overload was not found, the info call is dropped entirely, without formatting.
        if (infoMethod != null && infoWithThrowableMethod != null) {
            String message = formatMessage(format, args);
            Throwable throwable = extractThrowable(args);
            try {
                if (throwable != null) {
                    infoWithThrowableMethod.invoke(null, prefixTag(tag), message, throwable);
                } else {
                    infoMethod.invoke(null, prefixTag(tag), message);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    // Prepares the message and tag but writes nothing.
    public static void logWarning(String tag, String format, Object... args) {
        formatMessage(format, args);
        if (extractThrowable(args) != null) {
            prefixTag(tag);
            return;
        }
        prefixTag(tag);
    }

    public static void logWtf(String tag, String format, Object... args) {
        String message = formatMessage(format, args);
        Throwable throwable = extractThrowable(args);
        if (throwable != null) {
            Log.wtf(prefixTag(tag), message, throwable);
        } else {
            Log.wtf(prefixTag(tag), message);
        }
    }

    private static String formatMessage(String format, Object... args) {
        if (args == null || args.length == 0) {
            // With no arguments the format string is returned as is, so a literal '%' in it is not
            // read as a specifier.
            return format;
        }
        return String.format(Locale.US, format, args);
    }

    private static Throwable extractThrowable(Object[] args) {
        if (args == null || args.length == 0) {
            return null;
        }
        Object lastArg = args[args.length - 1];
        // The throwable is still handed to String.format as an argument; the formatter ignores
        // arguments beyond its specifiers.
        return (lastArg instanceof Throwable) ? (Throwable) lastArg : null;
    }

    private static String prefixTag(String tag) {
        // For example, "cr_Foo", "cr.Foo" and "Foo" all become "u4java_Foo", and a tag that
        // already has the prefix is kept as is. A null tag throws.
        if (tag.startsWith("u4java_")) return tag;

        int start = (tag.startsWith("cr_") || tag.startsWith("cr.")) ? 3 : 0;
        return "u4java_" + tag.substring(start, tag.length());
    }

    /* android.util.Log.i overloads, looked up by reflection. */
    private static Method infoMethod;
    private static Method infoWithThrowableMethod;
    private static volatile boolean reflectionLoaded = false;
    private static final Object lock = new Object();

    private static void loadLogMethods() {
        // The volatile flag lets every call after the first skip the lock.
        if (reflectionLoaded) return;

        synchronized (lock) {
            if (reflectionLoaded) return;

            try {
                // The flag is set before the lookup, so a failure is not retried and the Method
                // fields stay null.
                reflectionLoaded = true;
                Class<?> cls = Class.forName("android.util.Log");
                infoMethod = cls.getDeclaredMethod("i", String.class, String.class);
                infoWithThrowableMethod =
                        cls.getDeclaredMethod("i", String.class, String.class, Throwable.class);
            } catch (Exception ignored) {
            }
        }
    }
}
