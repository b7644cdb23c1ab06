/*
 * Holds a debug value that arrives in a volatile pending slot and is promoted to the current value
 * on the next read.
 */
package com.uc.datawings.debug;

import androidx.annotation.Nullable;

import com.uc.datawings.DataWingsEnv;

public class DebugCache {

    private static DataWingsEnv.Hooks.DebugStore store;
    @Nullable
    private static volatile String pendingValue;
    @Nullable
    private static String currentValue;

    public static boolean hasValue() {
        flushPending();
        return currentValue != null;
    }

    public static String getValue() {
        flushPending();
        return currentValue;
    }

    /**
     * The pending value is double-checked under the class lock so only one thread promotes it, and
     * it is cleared even when the store disallows it, so a rejected value is dropped rather than
     * retried.
     */
    private static void flushPending() {
        if (pendingValue != null) {
            synchronized (DebugCache.class) {
                if (pendingValue != null) {
                    if (store.isAllowed()) {
                        currentValue = pendingValue;
                    }

                    pendingValue = null;
                }
            }
        }
    }

}
