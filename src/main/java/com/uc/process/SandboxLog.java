/*
 * Central logging for the sandbox process code. Every message gets a tag built from a process
 * prefix, the caller's tag and, when process logging is on, the caller's line number. Each message
 * goes to an optional LogHandler and also to android.util.Log, first through a println found by
 * reflection, then directly. The formatted variants format through ServiceUtils and take a
 * Throwable out of the arguments. With process logging off, DEBUG and lower priorities are dropped
 * before any formatting work.
 */
package com.uc.process;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public class SandboxLog {
    /**
     * When set, tags get a render or gpu label according to GpuDebugFlags.processType.
     */
    public static boolean debugEnabled;
    /**
     * Optional extra sink. It is read once per message into a local, so a concurrent change cannot
     * take effect in the middle of a call.
     */
    public static volatile org.chromium.base.LogHandler logHandler;

    // True when messages of this priority are dropped.
    private static boolean isSuppressed(int priority) {
        return !DebugFlags.procLogEnabled && priority <= Log.DEBUG;
    }

    /**
     * Starting at stack frame 4, skips further SandboxLog frames to reach the first outside caller
     * and returns its line number in brackets. It returns nothing when process logging is off or
     * no such frame exists.
     */
    private static String getCallerSuffix() {
        if (!DebugFlags.procLogEnabled) {
            return "";
        }
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String str = SandboxLog.class.getName();
        int i = 4;
        while (i < stackTrace.length && stackTrace[i].getClassName().equals(str)) {
            i++;
        }
        if (i >= stackTrace.length) {
            return "";
        }
        return "[" + stackTrace[i].getLineNumber() + "]";
    }

    public static void log(int priority, String shortTag, String message, /* Nullable */ Throwable thr) {
        if (isSuppressed(priority)) {
            return;
        }
        String prefix;
        if (!debugEnabled) {
            prefix = "";
        } else {
            int processKind = GpuDebugFlags.processType;
            if (processKind == 0) {
                prefix = "[render" + GpuDebugFlags.cachedValue + "]";
            } else if (processKind == 1) {
                prefix = "[gpu]";
            } else {
                prefix = "";
            }
        }
        String tag = prefix + "sandbox." + shortTag + getCallerSuffix();
        org.chromium.base.LogHandler handler = logHandler;
        if (handler != null) {
            handler.log(priority, tag, message, thr);
        }
        // Android logging runs even when a LogHandler is set. A throwable's stack trace is printed
        // as a second entry.
        ReflectiveLog.printLog(priority, tag, message);
        if (thr != null) {
            ReflectiveLog.printLog(priority, tag, Log.getStackTraceString(thr));
        }
    }

    public static void logFormatted(int logLevel, String tag, String format, Object... args) {
        if (!isSuppressed(logLevel)) {
            log(logLevel, tag, ServiceUtils.formatMessage(format, args), ServiceUtils.getThrowableArg(args));
        }
    }

    public static void logError(String tag, String message) {
        log(Log.ERROR, tag, message, null);
    }

    public static void logErrorWithThrowable(String tag, String message, /* @Nullable */ Throwable tr) {
        log(Log.ERROR, tag, message, tr);
    }

    public static void logVerboseFormatted(String tag, String format, Object... args) {
        if (isSuppressed(Log.VERBOSE)) {
            return;
        }
        String message = ServiceUtils.formatMessage(format, args);
        Throwable th = ServiceUtils.getThrowableArg(args);
        if (th != null) {
            log(Log.VERBOSE, tag, message, th);
        } else {
            log(Log.VERBOSE, tag, message, null);
        }
    }

    public static void logDebugFormatted(String tag, String format, Object... args) {
        if (isSuppressed(Log.DEBUG)) {
            return;
        }
        String message = ServiceUtils.formatMessage(format, args);
        Throwable th = ServiceUtils.getThrowableArg(args);
        if (th != null) {
            log(Log.DEBUG, tag, message, th);
        } else {
            log(Log.DEBUG, tag, message, null);
        }
    }

    public static void logInfoFormatted(String tag, String format, Object... args) {
        if (isSuppressed(Log.INFO)) {
            return;
        }
        String message = ServiceUtils.formatMessage(format, args);
        Throwable th = ServiceUtils.getThrowableArg(args);
        if (th != null) {
            log(Log.INFO, tag, message, th);
        } else {
            log(Log.INFO, tag, message, null);
        }
    }

    public static void logWarnFormatted(String tag, String format, Object... args) {
        if (!isSuppressed(Log.WARN)) {
            String message = ServiceUtils.formatMessage(format, args);
            Throwable th = ServiceUtils.getThrowableArg(args);
            if (th != null) {
                log(Log.WARN, tag, message, th);
            } else {
                log(Log.WARN, tag, message, null);
            }
        }
    }

    public static void logErrorFormatted(String tag, String formatString, Object... args) {
        if (isSuppressed(Log.ERROR)) {
            return;
        }
        String message = ServiceUtils.formatMessage(formatString, args);
        /* @Nullable */
        Throwable tr = ServiceUtils.getThrowableArg(args);
        if (tr != null) {
            logErrorWithThrowable(tag, message, tr);
        } else {
            logError(tag, message);
        }
    }

    /**
     * Logs the message and throwable at ERROR, then one numbered line per stack frame. It stops
     * silently at the first android.view, android.widget or android.app frame. A null throwable
     * logs nothing.
     */
    public static void logThrowable(String tag, String message, Throwable throwable) {
        if (isSuppressed(Log.ERROR)) {
            return;
        }
        if (throwable == null) {
            return;
        }
        boolean isEmpty = TextUtils.isEmpty(message);
        if (!isEmpty) {
            logErrorFormatted(tag, "", message, throwable.toString());
        } else {
            logErrorFormatted(tag, "", throwable.toString());
        }
        int i = 0;
        for (StackTraceElement stackTraceElement : throwable.getStackTrace()) {
            String className = stackTraceElement.getClassName();
            if (className.startsWith("android.view.") || className.startsWith("android.widget.") || className.startsWith("android.app.")) {
                return;
            }
            i++;
            logError(tag, "   " + i + " " + stackTraceElement);
        }
    }

    /**
     * Holds android.util.Log.println found by reflection. If the lookup fails or a call throws,
     * the method is dropped for good and later calls use Log.println directly.
     */
    static final class ReflectiveLog {

        private static Method printlnMethod;

        static {
            try {
                printlnMethod = Class.forName("android.util.Log").getDeclaredMethod("println", new Class[]{Integer.TYPE, String.class, String.class});
            } catch (Throwable th) {
            }
        }

        public static void printLog(int level, String tag, String message) {
            if (printlnMethod != null) {
                try {
                    printlnMethod.invoke(null, new Object[]{level, tag, message});
                    return;
                } catch (Throwable th) {
                    printlnMethod = null;
                }
            }
            Log.println(level, tag, message);
        }
    }
}
