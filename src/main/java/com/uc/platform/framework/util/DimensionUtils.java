/*
 * Converts between dp and pixels with the application's display metrics, which are read fresh from
 * AppContext on each call, so AppContext must hold its application before any method here runs.
 */
package com.uc.platform.framework.util;

import android.util.DisplayMetrics;

import com.uc.platform.framework.base.app.AppContext;

public final class DimensionUtils {

    /**
     * Despite the parameter name, the input is in dp: 10 at density 2.75 gives 27.5, rounded to 28
     * px.
     */
    public static int dpToPx(float px) {
        return Math.round(px * AppContext.getInstance().mApplication
                                         .getResources()
                                         .getDisplayMetrics().density);
    }

    public static float pxToDp(int px) {
        // Not rounded, so 28 px at density 2.75 gives about 10.18.
        return px / AppContext.getInstance().mApplication
                              .getResources()
                              .getDisplayMetrics().density;
    }

    public static float getDensity() {
        return AppContext.getInstance().mApplication.getResources().getDisplayMetrics().density;
    }

    public static float getXDpi() {
        return AppContext.getInstance().mApplication.getResources().getDisplayMetrics().xdpi;
    }

    public static float pxToDpByDpi(final int px) {
        final int densityDpi = AppContext.getInstance().mApplication.getResources().getDisplayMetrics().densityDpi;
        // tvdpi (213) 与 xhdpi 一样按 2.0 处理
        float density = 2.0f;
        // Uses a bucket scale rather than the exact density: up to 120 dpi gives 0.75, up to 160
        // gives 1.0, 213 keeps 2.0, other values up to 240 give 1.5, up to 320 keep 2.0, up to 480
        // give 3.0, up to 640 give 4.0, and anything higher uses the real density. At 420 dpi, 300
        // px becomes 100.
        if (densityDpi <= DisplayMetrics.DENSITY_LOW) {
            density = 0.75f;
        } else if (densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
            density = 1.0f;
        } else if (densityDpi != DisplayMetrics.DENSITY_TV) {
            if (densityDpi <= DisplayMetrics.DENSITY_HIGH) {
                density = 1.5f;
            } else if (densityDpi > DisplayMetrics.DENSITY_XHIGH) {
                if (densityDpi <= DisplayMetrics.DENSITY_XXHIGH) {
                    density = 3.0f;
                } else if (densityDpi <= DisplayMetrics.DENSITY_XXXHIGH) {
                    density = 4.0f;
                } else {
                    density = AppContext.getInstance().mApplication.getResources().getDisplayMetrics().density;
                }
            }
        }
        return px / density;
    }
}
