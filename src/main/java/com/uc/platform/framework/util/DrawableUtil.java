/*
 * Builds a solid rectangle GradientDrawable in one color with equally rounded corners, taking
 * cornerRadius directly in pixels.
 */
package com.uc.platform.framework.util;

import android.graphics.drawable.GradientDrawable;

public final class DrawableUtil {

    public static GradientDrawable createRoundedDrawable(int color, int cornerRadius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color);
        shape.setCornerRadius(cornerRadius);
        return shape;
    }
}
