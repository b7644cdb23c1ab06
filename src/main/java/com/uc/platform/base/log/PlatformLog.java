package com.uc.platform.base.log;

import android.util.Log;

/**
 * Log facade of the platform layer. Messages are formatted with String.format when arguments are
 * given and handed to the PlatformLogImp set by the app; without one they go to android.util.Log.
 */
public final class PlatformLog {

    /**
     * Output of the formatted messages, set by the app through {@link #setPlatformLogImp}.
     */
    public interface PlatformLogImp {
        void v(String tag, String msg);

        void d(String tag, String msg);

        void i(String tag, String msg);

        void w(String tag, String msg);

        void e(String tag, String msg);
    }

    private static final PlatformLogImp DEFAULT_IMP = new PlatformLogImp() {
        @Override
        public void v(String tag, String msg) {
            Log.v(tag, msg);
        }

        @Override
        public void d(String tag, String msg) {
            Log.d(tag, msg);
        }

        @Override
        public void i(String tag, String msg) {
            Log.i(tag, msg);
        }

        @Override
        public void w(String tag, String msg) {
            Log.w(tag, msg);
        }

        @Override
        public void e(String tag, String msg) {
            Log.e(tag, msg);
        }
    };

    /**
     * volatile, so an imp set on one thread is used by logging on every other thread.
     */
    private static volatile PlatformLogImp sLogImp = DEFAULT_IMP;

    private PlatformLog() {
    }

    /**
     * A null imp restores the android.util.Log output.
     */
    public static void setPlatformLogImp(PlatformLogImp imp) {
        // The imp is never null, so the logging methods need no null check.
        sLogImp = imp == null ? DEFAULT_IMP : imp;
    }

    public static PlatformLogImp getPlatformLogImp() {
        return sLogImp;
    }

    /**
     * With no arguments the format is logged as it is, so a '%' in it does no harm.
     */
    public static void v(String tag, String format, Object... args) {
        sLogImp.v(tag, format(format, args));
    }

    public static void d(String tag, String format, Object... args) {
        sLogImp.d(tag, format(format, args));
    }

    public static void i(String tag, String format, Object... args) {
        sLogImp.i(tag, format(format, args));
    }

    public static void w(String tag, String format, Object... args) {
        sLogImp.w(tag, format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        sLogImp.e(tag, format(format, args));
    }

    /**
     * Logs the message followed by the stack trace of tr at error level.
     */
    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        String log = format(format, args);
        // A null message becomes "", so the line starts with the stack trace rather than "null".
        if (log == null) {
            log = "";
        }
        // Two spaces separate the message from the trace.
        sLogImp.e(tag, log + "  " + Log.getStackTraceString(tr));
    }

    /**
     * The format is returned as is without arguments, or when it does not fit them.
     */
    private static String format(String format, Object... args) {
        // args is null when the caller passes (Object[]) null.
        if (format == null || args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (Exception e) {
            // On a mismatch, such as "%d" given a String, the raw format is logged and the
            // arguments are dropped.
            return format;
        }
    }
}
