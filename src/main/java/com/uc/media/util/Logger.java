/*
 * Sends every line to logcat through android.util.Log.println and, when MediaEnv.logThreshold is
 * positive, also appends it to a per-process file on external storage, prefixed with time, pid,
 * tid and a level letter. Verbose and debug stop before logcat when the threshold is negative,
 * while warn and error append the exception's stack trace to the text. The file writer is opened
 * lazily for the first file line, under the class lock that also orders all writes, and it stays
 * open for the life of the process.
 */
package com.uc.media.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.uc.media.MediaEnv;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// 日志工具类：封装android.util.Log，开启时同时把日志写入外部存储上的文件。
public final class Logger {
    /**
     * Indexed by the android.util.Log priority constants (VERBOSE = 2 through ASSERT = 7), so
     * slots 0 and 1 stay unused.
     */
    private static final String[] levelTags = {null, null, "V", "D", "I", "W", "E", "A"};
    private static String processId;
    private static SimpleDateFormat timeFormat;
    /**
     * Opened for the first line that needs it and never closed here, so every later line goes to
     * the same file.
     */
    private static Writer logWriter;
    /**
     * Set only by a failed open.
     */
    private static boolean logWriterFailed;

    static {
        // The pid is fixed for the process, so it is formatted once and reused on every file line.
        processId = Integer.valueOf(android.os.Process.myPid()).toString();
        // Built with the device locale; every file line begins with this 18-character time.
        timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());
    }

    private Logger() {
    }

    @SuppressWarnings("unused")
    public static int verbose(String tag, String text) {
        // A negative threshold drops verbose output entirely, not even reaching logcat.
        if (MediaEnv.logThreshold < 0) {
            return 0;
        }

        return log(Log.VERBOSE, tag, text);
    }

    @SuppressWarnings("unused")
    public static int debug(String tag, String text) {
        // Same rule as verbose: a negative threshold drops debug output before logcat.
        if (MediaEnv.logThreshold < 0) {
            return 0;
        }

        return log(Log.DEBUG, tag, text);
    }

    public static int warn(String tag, String text, Throwable error) {
        // A null error adds only an empty line after the text.
        return log(Log.WARN, tag, text + "\n" + stackTraceToString(error));
    }

    public static int error(String tag, String text, Throwable error) {
        return log(Log.ERROR, tag, text + "\n" + stackTraceToString(error));
    }

    public static int log(int level, String tag, String text) {
        // println returns the number of bytes written to logcat, and that stays the result
        // whenever no file line is written.
        int res = android.util.Log.println(level, tag, text);
        // Logcat always gets the line; the file copy is written only when the threshold is
        // positive.
        if (MediaEnv.logThreshold <= 0) {
            return res;
        }
        // The lock serialises lines from different threads into the one shared writer and guards
        // the shared SimpleDateFormat.
        synchronized (Logger.class) {
            Writer w = getLogWriter();
            // Without a writer the line goes to logcat only.
            if (w == null) {
                return res;
            }
            try {
                // time process tid level tag text
                w.write(timeFormat.format(new Date()));
                w.write(' ');
                w.write(processId);
                w.write(' ');
                // The thread id is read on every call, unlike the process id, since lines come
                // from many threads.
                w.write(Integer.valueOf(android.os.Process.myTid()).toString());
                w.write(' ');
                // Only Log priority constants may be passed as level; the value indexes levelTags
                // directly.
                w.write(levelTags[level]);
                w.write(' ');
                w.write(tag);
                w.write(':');
                w.write(' ');
                w.write(text);
                w.write('\n');
                // Flushing every line keeps the file complete if the process dies.
                w.flush();
                // Once the line is in the file, the return value switches from logcat's result to
                // a length estimate for the file line.
                res = tag.length() + 33 + 2 + text.length();
            } catch (IOException e) {
            }
        }
        // If a write throws, res keeps logcat's result.
        return res;
    }

    private static String stackTraceToString(Throwable e) {
        if (e == null) {
            return "";
        }
        // An UnknownHostException anywhere in the cause chain suppresses the whole trace, not just
        // that link.
        for (Throwable ex = e; ex != null; ex = ex.getCause()) {
            if (ex instanceof UnknownHostException) {
                // 特殊处理网络异常：没有stack信息
                return "";
            }
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new SafePrintWriter(sw);
        // printStackTrace also prints each cause and each suppressed exception, so the whole chain
        // appears in the text.
        e.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    private static Writer getLogWriter() {
        if (logWriter == null) {
            // One failed open disables file logging for the rest of the process, so the path is
            // not retried on every call.
            if (logWriterFailed) {
                return null;
            }
            // The context may be missing; the name is then built without it.
            Context ctx = MediaEnv.appContext.get();
            // For example, package "com.a" with pid 1234 gives
            // "<external>/com.a_ucmedia_1234.log"; without a context the package prefix is left
            // out.
            String fileName = Environment.getExternalStorageDirectory().getPath() + "/" +
                    (ctx != null ? ctx.getPackageName() + "_" : "") + "ucmedia_" + Integer.valueOf(android.os.Process.myPid()).toString() + ".log";
            try {
                // FileWriter truncates an existing file of that name, and the pid in the name
                // keeps the files of different processes apart.
                logWriter = new FileWriter(fileName);
                "save log to ".concat(String.valueOf(fileName));
            } catch (Throwable e) {
                logWriterFailed = true;
                new StringBuilder("create ").append(fileName).append(" failed");
            }
        }
        return logWriter;
    }
}
