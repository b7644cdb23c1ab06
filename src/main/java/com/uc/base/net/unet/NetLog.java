/*
 * Static logging front end: each call is forwarded to the INetLog held in sNetLog. That field
 * starts as the built-in default and can be replaced through setNetLog. Passing null to setNetLog
 * turns every call into a no-op, because each forwarder checks for null before calling.
 */
package com.uc.base.net.unet;

import android.util.Log;

public class NetLog {
    public static final String TAG = "new_unet";

    // Default log: formats the message but prints nothing
    private static final INetLog sDebugLog = new INetLog() {

        @Override
        public void i(String tag, String format, Object... args) {
            // String.format runs only when arguments are given, so a message without arguments is
            // never formatted. A format that does not match its arguments still throws from here
            // to the caller.
            if ((args != null) && (args.length != 0)) {
                String.format(format, args);
            }
        }

        @Override
        public void v(String tag, String format, Object... args) {
            if ((args != null) && (args.length != 0)) {
                String.format(format, args);
            }
        }

        @Override
        public void d(String tag, String format, Object... args) {
            if ((args != null) && (args.length != 0)) {
                String.format(format, args);
            }
        }

        @Override
        public void w(String tag, String format, Object... args) {
            if ((args != null) && (args.length != 0)) {
                String.format(format, args);
            }
        }

        @Override
        public void e(String tag, String format, Object... args) {
            if ((args != null) && (args.length != 0)) {
                String.format(format, args);
            }
        }

        @Override
        public void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
            if ((args != null) && (args.length != 0)) {
                // Formats under the same rule as the other levels, then turns a null format into
                // "" so the text before the stack trace is never null.
                format = String.format(format, args);
            }
            if (format == null) {
                format = "";
            }
            // The stack trace text from Log.getStackTraceString follows the message after two
            // spaces.
            String msg = format + "  " + Log.getStackTraceString(tr);
        }
    };

    /**
     * Shared by all static methods; every later call uses whatever logger was set last.
     */
    private static INetLog sNetLog = sDebugLog;

    public static void setNetLog(INetLog netLog) {
        // Accepts null, which silences every level, printErrStackTrace included.
        sNetLog = netLog;
    }

    public static void v(String tag, String format, Object... args) {
        if (sNetLog != null) {
            sNetLog.v(tag, format, args);
        }
    }

    public static void e(String tag, String format, Object... args) {
        if (sNetLog != null) {
            sNetLog.e(tag, format, args);
        }
    }

    public static void w(String tag, String format, Object... args) {
        if (sNetLog != null) {
            sNetLog.w(tag, format, args);
        }
    }

    public static void i(String tag, String format, Object... args) {
        if (sNetLog != null) {
            sNetLog.i(tag, format, args);
        }
    }

    public static void d(String tag, String format, Object... args) {
        if (sNetLog != null) {
            sNetLog.d(tag, format, args);
        }
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        if (sNetLog != null) {
            sNetLog.printErrStackTrace(tag, tr, format, args);
        }
    }

    public static INetLog getImpl() {
        // May return null after setNetLog(null).
        return sNetLog;
    }
}
