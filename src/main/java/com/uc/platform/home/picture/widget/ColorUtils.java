package com.uc.platform.home.picture.widget;

import android.graphics.Color;

public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * The color with its alpha replaced: alpha runs from 0 (transparent) to 1 (opaque), clamped.
     */
    public static int getColorWithAlpha(int color, float alpha) {
        // The color's own alpha is dropped. Example: 0.5 gives round(127.5) = 128; 1.5 clamps to
        // 255.
        int a = Math.round(Math.max(0.0f, Math.min(1.0f, alpha)) * 255);
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }
}
