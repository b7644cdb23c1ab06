/*
 * String helpers for error text. They cap a message's length, render stack frames one per line,
 * fetch a thread's stack without throwing, and pick the first frame from the two package prefixes
 * the code checks.
 */
package org.chromium.base;

import com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class StackTraceUtils {

    public static String truncateForLog(String err) {
        // Null and empty input both return null; strings of 10240 characters or more are cut to
        // exactly 10240.
        if (err != null && !err.isEmpty()) {
            return err.length() < 10240 ? err : err.substring(0, 10240);
        }
        return null;
    }

    public static String formatStackTrace(StackTraceElement[] st) {
        StringBuilder stackTrace = new StringBuilder();
        String stackFunc = "<unknown>";
        if (st != null && st.length > 0) {
            for (int i = 0; i < st.length; i++) {
                stackTrace.append("\tat ");
                stackTrace.append(st[i]);
                stackTrace.append("\n");
                // Only the first frame names the stack function. With no frames, it stays
                // "<unknown>" below a "<no stack trace>" line.
                if (i == 0) {
                    stackFunc = st[i].getClassName() + "." + st[i].getMethodName();
                }
            }
        } else {
            stackTrace.append("\t <no stack trace>\n");
        }
        stackTrace.append("stack function: ").append(stackFunc).append("\n");
        return stackTrace.toString();
    }

    public static StackTraceElement[] getThreadStackTrace(Thread thread) {
        if (thread == null) return null;
        try {
            return thread.getStackTrace();
        } catch (Throwable e) {
            ThrowableExtension.STRATEGY.printStackTrace(e);
        }
        return null;
    }

    public static String getCallerName(StackTraceElement[] st) {
        String stack = "<no stack trace>";
        // Falls back to the top frame when no frame matches. For example, frames
        // [java.lang.Thread.run, org.chromium.base.X.f] give "org.chromium.base.X.f".
        if (st != null && st.length > 0) {
            stack = st[0].getClassName() + "." + st[0].getMethodName();
            for (int i = 0; i < st.length; i++) {
                if (st[i].getClassName().startsWith("com.uc") || st[i].getClassName().startsWith("org.chromium")) {
                    return st[i].getClassName() + "." + st[i].getMethodName();
                }
            }
        }

        return stack;
    }
}
