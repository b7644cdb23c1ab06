/*
 * Gives screen size and dp-to-pixel helpers for image loading. The short and long screen sides are
 * measured once from the default display and then kept in static fields. The WindowManager used
 * for that measurement is taken from the first Context passed in and reused afterwards. The two dp
 * converters differ only in rounding.
 */
package com.uc.platform.framework.glide.screen;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class ScreenUtils {
    private static int shortSidePx;
    private static int longSidePx;
    private static WindowManager windowManager;


    private static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getShortSidePx(Context context) {
        // The cache counts only when both sides are positive, so a zero measurement is taken again
        // on the next call.
        if (shortSidePx > 0 && longSidePx > 0) {
            return shortSidePx;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();

        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Sides are stored by length, not by orientation, so portrait and landscape give the same
        // values.
        longSidePx = Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels);
        shortSidePx = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
        return shortSidePx;
    }

    public static int dpToPxInt(Context context, int i) {
        // Truncates: at density 1.5, 3 dp gives 4.5, which becomes 4.
        return (int) (getDensity(context) * i);
    }

    public static int dp2px(Context ctx, float dpValue) {
        // Adding 0.5 before the cast rounds half up for positive values: at density 1.5, 3 dp
        // gives 5.0, which becomes 5.
        return (int) (getDensity(ctx) * dpValue + 0.5f);
    }
}
