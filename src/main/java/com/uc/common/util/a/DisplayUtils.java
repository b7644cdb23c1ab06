/*
 * Returns screen size in pixels, preferring a positive cached value and otherwise reading the
 * current display metrics.
 */
package com.uc.common.util.a;

import com.uc.common.util.android.ContextHolder;

public final class DisplayUtils {

    private static int cachedScreenWidth;
    private static int cachedScreenHeight;
    private static double densityUnused;
    private static boolean screenSizeCached;

    public static int getScreenWidth() {
        // Zero, the default, means no cached width; the metrics are then read on every call and
        // not stored.
        if (cachedScreenWidth > 0) {
            return cachedScreenWidth;
        }

        return ContextHolder.getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        if (cachedScreenHeight > 0) {
            return cachedScreenHeight;
        }

        return ContextHolder.getDisplayMetrics().heightPixels;
    }
}
