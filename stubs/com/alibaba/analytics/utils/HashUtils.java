/*
 * Stand-in for the UT analytics SDK's hash helper (com.alibaba.analytics.utils.HashUtils; not served): a string's hash
 * for sampling (String.hashCode, 0 for null).
 */
package com.alibaba.analytics.utils;

public final class HashUtils {
    private HashUtils() {
    }

    public static int hashCode(String value) {
        return value == null ? 0 : value.hashCode();
    }
}
