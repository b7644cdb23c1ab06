/*
 * Stand-in for UC's SVG drawable library's loader (com.uc.svg, a native renderer, not served): no SVG renderer is on
 * this host, so a theme's SVG picture loads as null (ResManager.getDrawableSmart then takes the PNG of the name).
 */
package com.uc.svg;

import android.graphics.drawable.Drawable;

public final class SvgDrawableLoader {
    private SvgDrawableLoader() {
    }

    public static Drawable loadDrawable(String themePath, String name, float targetWidth, float targetHeight) {
        return null;
    }
}
