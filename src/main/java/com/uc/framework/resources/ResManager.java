/*
 * Static facade over one ThemeManager, built from the application context on first use and shared
 * by all callers. A picture is taken from ThemeManager first; only when that returns null is the
 * app's own drawable of the same base name used, passed through the current transformer. Colours
 * come only from app resources, transformed the same way. getBitmap skips ThemeManager and decodes
 * straight from the theme folders.
 */
package com.uc.framework.resources;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.uc.util.base.context.AppContextHolder;

import java.io.File;

/**
 * 主题资源入口：当前主题（ThemeManager，默认 "theme/default/"）的图片、颜色和类型。图片先在主题目录里找，
 * 再用应用自己的同名 drawable；颜色是应用的同名 color 资源；两者都经当前主题的变换（夜间模式变暗）。
 */
public final class ResManager {
    private static ThemeManager sThemeManager;

    private ResManager() {
    }

    /**
     * Synchronized so that concurrent first calls build only one ThemeManager.
     */
    private static synchronized ThemeManager themes() {
        if (sThemeManager == null) {
            sThemeManager = new ThemeManager(AppContextHolder.getAppContext(), new ResConfig("1", "cn", false));
        }
        return sThemeManager;
    }

    private static Context context() {
        return AppContextHolder.getAppContext();
    }

    public static int getCurrentThemeType() {
        return themes().getCurrentThemeType();
    }

    public static String getCurrentThemePath() {
        return themes().getCurrentThemePath();
    }

    /** High-quality (".720p.") pictures are used on screens at least 720 pixels wide. */
    public static boolean isHighQualityThemeEnabled() {
        DisplayMetrics metrics = context().getResources().getDisplayMetrics();
        // The shorter side counts, so orientation does not matter: 1080 x 2340 gives 1080, which
        // is at least 720.
        return Math.min(metrics.widthPixels, metrics.heightPixels) >= 720;
    }

    public static Drawable getDrawable(String name) {
        // Only the app's fallback drawable is transformed here; the theme's drawable is returned
        // as ThemeManager gives it.
        Drawable drawable = themes().getThemeDrawable(name);
        if (drawable == null) {
            int id = appResource(name, "drawable");
            if (id != 0) {
                drawable = transformDrawable(context().getResources().getDrawable(id, null));
            }
        }
        return drawable;
    }

    /** A name without a suffix is looked up as its ".svg", then its ".png". */
    public static Drawable getDrawableSmart(String name) {
        // A name with any dot, or a null name, is taken as complete, so "tab.bg" is not tried with
        // suffixes.
        if (name == null || name.contains(".")) {
            return getDrawable(name);
        }
        Drawable drawable = getDrawable(name + ".svg");
        return drawable != null ? drawable : getDrawable(name + ".png");
    }

    /** The picture decoded from the current theme, else the default theme; null when neither has it. */
    public static Bitmap getBitmap(String name) {
        Resources res = context().getResources();
        // The current theme path is joined to "drawable" with no separator in between, so it must
        // end with one, as "theme/default/" does.
        Bitmap bitmap = BitmapUtils.createBitmap(res, DisplayMetrics.DENSITY_XHIGH,
                getCurrentThemePath() + "drawable" + File.separator + name, new Rect(), 0, 0, true);
        if (bitmap == null) {
            bitmap = BitmapUtils.createBitmap(res, DisplayMetrics.DENSITY_XHIGH,
                    "theme/default/drawable" + File.separator + name, new Rect(), 0, 0, true);
        }
        return bitmap;
    }

    /** The app's color resource of the name through the current theme's transformer; 0 when there is none. */
    public static int getColor(String name) {
        int id = appResource(name, "color");
        // The transformer is read on each call, so a theme change applies from the next call on.
        return id == 0 ? 0 : themes().getCurrentTransformer().transformColor(context().getResources().getColor(id, null));
    }

    public static Drawable transformDrawable(Drawable drawable) {
        return themes().getCurrentTransformer().transformDrawable(drawable);
    }

    private static int appResource(String name, String type) {
        if (name == null) {
            return 0;
        }
        // Android resource names hold no dots, so everything from the first dot on is dropped:
        // "icon.720p.png" looks up "icon", and getIdentifier gives 0 when no such resource exists.
        int dot = name.indexOf('.');
        String entry = dot < 0 ? name : name.substring(0, dot);
        Context context = context();
        return context.getResources().getIdentifier(entry, type, context.getPackageName());
    }
}
