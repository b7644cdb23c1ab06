/*
 * Loads the native library at most once per process, using the configured library provider when
 * one is set and the library name otherwise, and reports whether that succeeded. It also flattens
 * string maps into alternating key/value arrays.
 */
package com.uc.datawings.nativelib;

import com.uc.datawings.DataWingsEnv;

import java.util.Map;
import java.util.Set;

public class NativeLoader {

    /**
     * Set before the load runs, so a failed or throwing load is not retried and loaded stays
     * false.
     */
    private static volatile boolean loadAttempted;
    private static volatile boolean loaded;

    /**
     * For example, {a=1, b=2} becomes [a, 1, b, 2] in the map's iteration order, and an empty map
     * gives an empty array.
     */
    public static String[] flattenMap(Map<String, String> map) {
        Set<Map.Entry<String, String>> entries = map.entrySet();
        String[] results = new String[entries.size() * 2];
        int index = 0;

        for (Map.Entry<String, String> entry : entries) {
            results[index++] = entry.getKey();
            results[index++] = entry.getValue();
        }

        return results;
    }

    public static boolean ensureLoaded() {
        if (!loadAttempted) {
            synchronized (NativeLoader.class) {
                if (!loadAttempted) {
                    loadAttempted = true;
                    try {
                        //load datawings
                        DataWingsEnv.Hooks.LibraryProvider libraryProvider = DataWingsEnv.getGlobalConfig().libraryProvider;
                        if (libraryProvider != null) {
                            loaded = libraryProvider.loadLibrary();
                        } else {
                            System.loadLibrary("datawings");
                            loaded = true;
                        }
                    } catch (Throwable e) {
                    }
                }
            }
        }

        return loaded;
    }

    public static boolean isLoaded() {
        return loaded;
    }

}
