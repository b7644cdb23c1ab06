/*
 * Holds a static debuggable flag, false by default, that gates ScanActivity's debug reporting.
 */
package com.quaretor.barcode;

public final class DebugUtil {

    private static boolean debuggable;

    public static boolean isDebuggable() {
        return debuggable;
    }

}
