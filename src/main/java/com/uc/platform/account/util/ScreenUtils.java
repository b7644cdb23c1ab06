/*
 * Measures the screen to decide whether it counts as small. It reads display metrics through a
 * cached WindowManager and stores the long and short pixel sides in static fields after the first
 * measurement. getScreenWidthDp converts the short side to dp using the top activity's density,
 * and isSmallScreen compares that value against 375.
 */
package com.uc.platform.account.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.uc.platform.framework.base.app.AppContext;

public final class ScreenUtils {

    /**
     * Taken from the first context passed in and kept for all later calls.
     */
    private static WindowManager windowManager;

    /**
     * 0 means not yet measured; once both sides are positive, they are never measured again, even
     * after rotation.
     */
    private static int maxPixels;
    private static int minPixels;

    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * 获取长边像数
     *
     * @param mContext 上下文
     * @return 长边像数
     */
    public static float getScreenLongSide(Context mContext) {
        // 取最大值
        if (minPixels > 0 && maxPixels > 0) {
            return maxPixels;
        }

        // Rotation swaps width and height, so max and min are taken to keep the long and short
        // sides stable.
        final DisplayMetrics dm = getDisplayMetrics(mContext);
        maxPixels = Math.max(dm.heightPixels, dm.widthPixels);
        minPixels = Math.min(dm.heightPixels, dm.widthPixels);
        return maxPixels;
    }

    /**
     * 获取短边像数
     *
     * @param mContext 上下文
     * @return 短边像数
     */
    private static int getScreenShortSide(Context mContext) {
        // 取最小值
        if (minPixels > 0 && maxPixels > 0) {
            return minPixels;
        }
        final DisplayMetrics dm = getDisplayMetrics(mContext);
        maxPixels = Math.max(dm.heightPixels, dm.widthPixels);
        minPixels = Math.min(dm.heightPixels, dm.widthPixels);
        return minPixels;
    }

    /**
     * 是否是小屏幕
     */
    public static boolean isSmallScreen() {
        // For example, 1080 px at 480 dpi gives 360 dp, which is below 375, so the screen counts
        // as small.
        return getScreenWidthDp() < 375;
    }

    private static float getDensity(Context c) {
        Resources resources = c.getResources();
        // This is densityDpi, not the scale factor, which is why getScreenWidthDp multiplies by
        // 160 to turn pixels into dp.
        return resources.getDisplayMetrics().densityDpi;
    }

    /**
     * Gets screen width dp.
     *
     * @return the screen width dp
     */
    public static int getScreenWidthDp() {
        // The top activity serves as the context for both the metrics and the density.
        Activity c = AppContext.getInstance().getTopActivity();
        // The min of the short and long sides is simply the short side, so this is the short side
        // in pixels divided by dpi times 160.
        return (int) (Math.min(ScreenUtils.getScreenShortSide(c), ScreenUtils.getScreenLongSide(c)) * 1.0f / getDensity(c) * 160);
    }

}
