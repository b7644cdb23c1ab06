/*
 * Loads drawables from resources, optionally tinted with a color. getTintedDrawable builds a
 * SRC_ATOP color filter from a color resource and hands it to applyColorFilter. applyColorFilter
 * loads the drawable with the given theme, mutates it and applies the filter.
 */
package com.uc.platform.home.publisher.utils;

import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

public final class DrawableUtils
{


    @Nullable
    public static Drawable getTintedDrawable(@NonNull Resources res,
                                             @ColorRes int colorRes,
                                             @DrawableRes int drawableRes,
                                             @Nullable Resources.Theme theme)
    {

        // The color is resolved without the theme. SRC_ATOP paints it over the drawable's opaque
        // pixels and keeps their alpha, so the shape stays and only its color changes.
        final ColorFilter filter = new PorterDuffColorFilter(res.getColor(colorRes),
            PorterDuff.Mode.SRC_ATOP);
        return applyColorFilter(res, filter, drawableRes, theme);
    }


    @Nullable
    private static Drawable applyColorFilter(@NonNull Resources res,
                                             @NonNull ColorFilter filter,
                                             @DrawableRes int drawableRes,
                                             @Nullable Resources.Theme theme)
    {

        Drawable drawable = ResourcesCompat.getDrawable(res, drawableRes, theme);

        if (drawable != null)
        {
            // mutate gives this drawable its own state, so the filter doesn't tint other drawables
            // loaded from the same resource.
            drawable = drawable.mutate();
            drawable.setColorFilter(filter);
            return drawable;
        }

        // Null when ResourcesCompat finds nothing to load for the id.
        return null;
    }

    /**
     * Loads the drawable without applying a theme.
     */
    @Nullable
    public static Drawable getDrawable(@NonNull Resources res,
                                       @DrawableRes int drawableRes)
    {
        return ResourcesCompat.getDrawable(res, drawableRes, null);
    }
}
