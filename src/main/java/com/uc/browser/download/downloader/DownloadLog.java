/*
 * Static logging front end for the downloader. The message-only methods forward to the current
 * Logger with a fixed tag, and setLogger swaps that Logger for every later call. The initial
 * Logger discards output. checkThread reports through e when called off the main looper, so with
 * the initial Logger that report is not visible either.
 */
package com.uc.browser.download.downloader;

/**
 * The Log for debug
 */
public final class DownloadLog {
    public interface Logger {
        public void d(String tag, String msg, Object... args);
        public void e(String tag, String msg, Object... args);
        public void i(String tag, String msg, Object... args);
        public void w(String tag, String msg, Object... args);
    }
    /**
     * Prints nothing, yet it still formats the message whenever arguments are given. A malformed
     * format string therefore throws even though nothing is logged. The message-only methods pass
     * no arguments, so they skip formatting.
     */
    private static Logger noOpLogger = new Logger() {
        @Override
        public void i(String tag, String msg, Object... args) {
            if (args != null && args.length != 0) {
                String.format(msg, args);
            }
        }

        @Override
        public void d(String tag, String msg, Object... args) {
            if (args != null && args.length != 0) {
                String.format(msg, args);
            }
        }

        @Override
        public void w(String tag, String msg, Object... args) {
            if (args != null && args.length != 0) {
                String.format(msg, args);
            }
        }

        @Override
        public void e(String tag, String msg, Object... args) {
            if (args != null && args.length != 0) {
                String.format(msg, args);
            }
        }
    };
    private static Logger logger = noOpLogger;
    
    /**
     * Passing null silences logging, since every static method checks for null before calling.
     */
    public static void setLogger(Logger logger) {
        DownloadLog.logger = logger;
    }

    @Deprecated
    public static void d(String msg) {
        // Read once into a local, so a setLogger(null) on another thread between the check and the
        // call cannot cause a NullPointerException.
        Logger current = logger;
        if (current != null) current.d(LOGTAG, msg);
    }

    @Deprecated
    public static void i(String msg) {
        Logger current = logger;
        if (current != null) current.i(LOGTAG, msg);
    }

    @Deprecated
    public static void w(String msg) {
        Logger current = logger;
        if (current != null) current.w(LOGTAG, msg);
    }
    
    @Deprecated
    public static void e(String msg) {
        Logger current = logger;
        if (current != null) current.e(LOGTAG, msg);
    }

    /**
     * Task and worker bookkeeping runs on the main looper: a call from another thread is logged.
     */
    public static void checkThread() {
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            e("not on main thread: " + Thread.currentThread().getName());
        }
    }

    public static void reset() {
    }
    
    private static final String LOGTAG = "UcDownloader";
}
