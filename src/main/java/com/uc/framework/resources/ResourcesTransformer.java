/*
 * Keeps the day or night mode and adapts colors and drawables to it, darkening them only while
 * night mode is set.
 */
package com.uc.framework.resources;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;

/**
 * 主题的资源变换：夜间模式下颜色和图片乘以灰色（与 ResTools.transformColor 相同）。
 */
public class ResourcesTransformer {
    /** 1 day, 2 night. */
    private int mDayOrNightMode = 1;

    /**
     * Only the value 2 counts as night. Any other value behaves as day.
     */
    public void setDayOrNightMode(int mode) {
        mDayOrNightMode = mode;
    }

    public boolean isNightMode() {
        return mDayOrNightMode == 2;
    }

    /** In night mode each channel is multiplied by Color.GRAY over 256; by day the color is kept. */
    public int transformColor(int color) {
        if (!isNightMode()) {
            return color;
        }
        int gray = Color.GRAY;
        // Color.GRAY is opaque with each channel at 136. Opaque white then becomes alpha
        // 255*255/256 = 254 and channels 255*136/256 = 135.
        return Color.argb(Color.alpha(gray) * Color.alpha(color) / 256,
                Color.red(gray) * Color.red(color) / 256,
                Color.green(gray) * Color.green(color) / 256,
                Color.blue(gray) * Color.blue(color) / 256);
    }

    /** In night mode the drawable is drawn through a gray multiply; by day its color filter is cleared. */
    public Drawable transformDrawable(Drawable drawable) {
        if (drawable != null && isNightMode()) {
            // mutate keeps the filter from spreading to other drawables that share the same
            // constant state.
            drawable = drawable.mutate();
            drawable.setColorFilter(new LightingColorFilter(Color.GRAY, 0));
        } else if (drawable != null) {
            // By day, any color filter is removed, including one set elsewhere. A null drawable is
            // returned as null.
            drawable.clearColorFilter();
        }
        return drawable;
    }
}
