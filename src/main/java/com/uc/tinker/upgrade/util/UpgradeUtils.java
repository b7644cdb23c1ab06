package com.uc.tinker.upgrade.util;

/**
 * Helpers for the upgrade stats.
 */
public final class UpgradeUtils {
    private UpgradeUtils() {
    }

    /**
     * The exception followed by each of its causes, innermost last, joined by " caused by: ", so a
     * report carries the whole chain in one line. Stops at a cause cycle.
     */
    public static String getExceptionCauseString(Throwable e) {
        // Null gives an empty string, not "null".
        if (e == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(e.toString());
        java.util.Set<Throwable> seen = new java.util.HashSet<Throwable>();
        seen.add(e);
        Throwable cause = e.getCause();
        // Set.add returns false on a repeat, ending the loop at a cause cycle.
        while (cause != null && seen.add(cause)) {
            builder.append(" caused by: ").append(cause.toString());
            cause = cause.getCause();
        }
        return builder.toString();
    }
}
