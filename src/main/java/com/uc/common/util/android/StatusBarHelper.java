/*
 * Works out the status bar height in pixels once and keeps it in two static fields for later
 * calls. It looks up the platform "status_bar_height" dimen through ContextHolder, falls back to
 * 25 density-scaled pixels, and clamps negatives to zero, so ContextHolder must be initialized
 * first.
 */
package com.uc.common.util.android;

/**
 * <p>描述:</p>
 * 应用状态栏配置
 * * <p>功能:</p>
 * <ul>
 *     <li>获取状态栏高度值</li>
 * </ul>
 */
public final class StatusBarHelper {
    private static boolean heightCached;
    private static int cachedHeight;

    public static int getStatusBarHeight() {
        if (heightCached) {
            return cachedHeight;
        }
        // -1 means "not found yet", so a missing resource id (resId <= 0) leads to the default
        // below.
        int height = -1;
        int resId = ContextHolder.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            height = ContextHolder.getResources().getDimensionPixelSize(resId);
        }
        if (height == -1) {
            height = getDefaultStatusBarHeight();
        }
        if (height < 0) {
            height = 0;
        }
        // Set even when the value came from the fallback or the clamp, so the lookup runs at most
        // once per process.
        heightCached = true;
        cachedHeight = height;
        return height;
    }

    // 获取默认状态栏高度值
    private static int getDefaultStatusBarHeight() {
        try {
            // For example, density 2.0 gives round(50.0) = 50 px, and density 2.625 gives
            // round(65.625) = 66 px.
            return Math.round(ContextHolder.getResources().getDisplayMetrics().density * 25.0f);
        } catch (Exception e) {
            return 0;
        }
    }

}
