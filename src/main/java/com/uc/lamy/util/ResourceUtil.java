/*
 * Resolves drawables and colors by name, asking the ThemeProvider registered in ServiceLocator
 * first and falling back to the app's own resources. It also converts dip to pixels using the
 * device density. Lookups by numeric id go straight to AppContext resources.
 */
package com.uc.lamy.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.uc.lamy.base.AppContext;
import com.uc.lamy.adapter.ServiceLocator;
import com.uc.lamy.adapter.ThemeProvider;

public final class ResourceUtil {

    /**
     * GET_DRAWABLE 获取drawable, 如果获取不到，尝试原生
     */
    public static Drawable getDrawable(String drawableId) {
        Drawable drawable = null;

        // A null drawable from the theme, or no theme provider at all, triggers the package
        // lookup; an unknown name there yields id 0, which getDrawable rejects with
        // Resources.NotFoundException.
        ThemeProvider themeProvider = ServiceLocator.getInstance().themeProvider;
        if (themeProvider != null) {
            drawable = themeProvider.getDrawable(drawableId);
        }

        if (drawable == null) {
            int resId = AppContext.getResources().getIdentifier(drawableId, "drawable", AppContext.getPackageName());
            drawable = AppContext.getResources().getDrawable(resId);
        }

        return drawable;
    }

    public static String getString(int resId) {
        Resources r = AppContext.getResources();
        return r != null ? r.getString(resId) : null;
    }

    public static int getColor(String hexColorString) {
        int color = 0;
        ThemeProvider themeProvider = ServiceLocator.getInstance().themeProvider;

        if (themeProvider != null) {
            color = themeProvider.getColor(hexColorString);
        }

        // Zero doubles as "not found", so a theme color of 0 (fully transparent black) also falls
        // through to the color resource lookup; if that fails too, 0 is returned.
        if (color == 0) {
            int resId = AppContext.getResources().getIdentifier(hexColorString, "color", AppContext.getPackageName());
            if (resId != 0) {
                color = AppContext.getResources().getColor(resId);
            }
        }

        return color;
    }

    /**
     * Get dimension resource value in pixels
     *
     * @param resId Resource ID for the dimension
     * @return Dimension value in pixels, or 0 if resources are unavailable
     */
    public static int getDimension(int resId) {
        Resources r = AppContext.getResources();
        // The cast drops the fraction, so 12.7 becomes 12.
        return r != null ? (int) r.getDimension(resId) : 0;
    }

    public static int dipToPx(int value) {
        return (int) ResourceUtil.dipToPixels(AppContext.mContext, value);
    }

    public static int getDefaultMargin(float defaultToolBarOffset){
        return (int) ResourceUtil.dipToPixels(AppContext.mContext, 1.5f);
    }

    public static float dipToPixelsFloat(int value){
        return dipToPixels(AppContext.mContext,value);
    }

    /**
     * Adds 0.5 so the int casts in callers round to nearest: at density 1.5, 5 dip gives 7.5 + 0.5
     * = 8.0, which becomes 8; dipToPixelsFloat returns the sum without rounding.
     */
    private static float dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dipValue * metrics.density + 0.5f;
    }

    public static Drawable getTintedDrawable(String id, int fallbackResId){
        Drawable drawable = getDrawable(id);
        if(drawable!=null){
            // LightingColorFilter multiplies each color channel by black, zeroing it, then adds
            // white, so every visible pixel turns white while alpha is kept.
            drawable.setColorFilter(new LightingColorFilter(Color.BLACK,Color.WHITE));
        }
        return drawable;
    }
}
