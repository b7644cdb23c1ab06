/*
 * Debounces clicks using one static record of the last accepted click, shared by every caller.
 */
package com.uc.platform.home.publisher.utils;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * 点击拦截工具
 */
public final class ClickUtils
{

    private static long lastClickTime;
    private static int lastViewId;

    /**
     * Returns true for the same view id within timeInterval ms of the last accepted click;
     * rejected clicks don't move the window, so with 500 ms, clicks at 0, 300 and 600 give false,
     * true, false.
     */
    public static boolean isRapidClick(@NonNull final View v, final long timeInterval)
    {
        int currentViewId = v.getId();
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastClickTime) < timeInterval
            && currentViewId == lastViewId)
        {
            return true;
        }
        lastClickTime = currentTime;
        lastViewId = currentViewId;
        return false;
    }
}
