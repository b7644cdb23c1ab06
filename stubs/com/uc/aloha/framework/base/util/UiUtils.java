/*
 * Stand-in for the Aloha video SDK's UI helpers (UC, not served; not in the tree): sizes and colours from the app's
 * resources, and a rounded, stroked rectangle drawable.
 */
package com.uc.aloha.framework.base.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.uc.aloha.framework.base.runtime.AlohaRuntime;

public final class UiUtils {
    private UiUtils() {
    }

    public static int dpToPx(float dp) {
        return DisplayUtil.dpToPx(dp);
    }

    public static int getColor(int resId) {
        return DisplayUtil.getColor(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return AlohaRuntime.getAppContext().getResources().getDimensionPixelSize(resId);
    }

    /** A rectangle filled with fillColor, its corners rounded by radius, outlined in strokeColor. */
    public static Drawable createRoundDrawable(int strokeColor, int strokeWidth, int radius, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
