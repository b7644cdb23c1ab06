/*
 * Formats a method name and alternating key/value arguments into one text line, and does nothing
 * while the static debug flag is off.
 */
package com.alibaba.oaid.util;

public final class OaidLogger {

    private static boolean isDebug = false;

    public static void log(String methodName, Object... args) {
        if (!isDebug) return;

        // It stops only when both are null; a null name on its own becomes "-".
        if (methodName == null && args == null) return;


        final StringBuilder s = new StringBuilder();

        // method name
        s.append(String.format("[%s] ", methodName == null ? "-" : methodName));

        // args
        if (args != null) {
            int index = 0;
            int lastIndex = args.length - 1;
            // Walks args two at a time and puts a comma between pairs but not after the last pair.
            // Example: ("m", "a", 1, "b") gives "[m] a:1,b", and the odd "b" is added by the check
            // below.
            for (int i = 0; i < args.length; i += 2) {
                if (i + 1 < args.length) {
                    final Object key = args[i];
                    final Object value = args[i + 1];
                    s.append(String.format("%s:%s", key == null ? "" : key, value == null ? "" : value));

                    if (i + 1 < lastIndex) {
                        s.append(",");
                    }
                    index = i + 2;
                }
            }

            // an odd trailing argument is appended on its own
            if (index == args.length - 1) {
                s.append(args[index]);
            }
        }

        s.toString();

    }
}
