/*
 * Static helpers that read the "callbackId" and "data" arguments of a Flutter MethodCall,
 * returning defaults when a key is absent.
 */
package com.uc.platform.flutter.channel;

import io.flutter.plugin.common.MethodCall;

import java.util.Map;
import java.util.TreeMap;

final class MethodCallUtils {

    public static boolean hasCallbackId(MethodCall methodCall) {
        // A null call reports false, so callers route it to the non-callback path.
        if (methodCall == null) {
            return false;
        }

        return methodCall.hasArgument("callbackId");
    }

    public static int getCallbackId(MethodCall methodCall) {
        if (methodCall == null) {
            throw new RuntimeException("method call should not be null!");
        }

        if (!methodCall.hasArgument("callbackId")) {
            // -1 marks a missing id; in the shown callers it is only reached after hasCallbackId
            // has returned true.
            return -1;
        }

        // Unboxing means a null value throws NullPointerException and a non-Integer value throws
        // ClassCastException.
        return (Integer) methodCall.argument("callbackId");
    }

    public static Map getData(MethodCall methodCall) {
        if (methodCall == null) {
            throw new RuntimeException("method call should not be null!");
        }

        if (!methodCall.hasArgument("data")) {
            // A missing key yields a fresh empty map, but a key present with a null value still
            // returns null.
            return new TreeMap();
        }

        return (Map) methodCall.argument("data");
    }
}
