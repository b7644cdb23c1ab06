/*
 * Resolves a picture name into a Drawable for one theme folder. getDrawable calls load at most
 * twice, first for the current theme and then for the default theme, and hands the outcome to the
 * transformer when one is set; a null outcome is passed to the transformer too. A name with a path
 * is loaded once, exactly as given. load chooses between ThemeResourceHelper and a plain bitmap
 * decode through BitmapUtils, which also yields nine-patch padding.
 */
package com.uc.framework.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * 从主题目录加载图片：名称在 "&lt;theme&gt;drawable/" 下找（svg、png 经 ThemeResourceHelper，其余如 .9.png、jpg
 * 直接解码），带路径的名称直接加载；当前主题没有时用默认主题的；结果经主题的变换。
 */
public class DrawableInflater {
    private static final String DEFAULT_THEME = "theme/default/";

    public static class Option {
        /** The density the theme's pictures are drawn for. */
        public int inDensity = DisplayMetrics.DENSITY_XHIGH;
        /** Scale to the screen's density. */
        public boolean toScale = true;
        public boolean useJavaHeapMemory;
        public boolean toCache = true;
    }

    private final ResConfig mConfig;
    private final String mThemePath;
    private final ResourcesTransformer mTransformer;

    public DrawableInflater(ResConfig config, String themePath, ResourcesTransformer transformer) {
        mConfig = config;
        mThemePath = themePath;
        mTransformer = transformer;
    }

    public Drawable getDrawable(Context context, String res, Option option, float targetWidth, float targetHeight) {
        if (res == null || res.isEmpty()) {
            return null;
        }
        Drawable drawable = load(context, mThemePath, res, option, targetWidth, targetHeight);
        // The default theme is tried only for a bare name, and only when the current theme is not
        // the default itself; "a.png" missing from "theme/night/" is retried under
        // "theme/default/".
        if (drawable == null && !res.contains(File.separator) && !DEFAULT_THEME.equals(mThemePath)) {
            drawable = load(context, DEFAULT_THEME, res, option, targetWidth, targetHeight);
        }
        return mTransformer != null ? mTransformer.transformDrawable(drawable) : drawable;
    }

    private static Drawable load(Context context, String themePath, String res, Option option,
                                 float targetWidth, float targetHeight) {
        // Only bare names go to the helper; a path such as "/sdcard/x.svg" is decoded as a bitmap
        // even though it has an svg suffix.
        if (!res.contains(File.separator)) {
            if (ThemeResourceHelper.isSvgResource(res)) {
                return new ThemeResourceHelper(themePath, res, true)
                        .getSvgDrawable(context, option, targetWidth, targetHeight);
            }
            if (ThemeResourceHelper.isPngResource(res)) {
                return new ThemeResourceHelper(themePath, res, true)
                        .getPngDrawable(context, option, targetWidth, targetHeight);
            }
        }
        // A missing trailing separator is added: "theme/night" and "a.9.png" give
        // "theme/night/drawable/a.9.png".
        String path = res.contains(File.separator) ? res
                : (themePath.endsWith(File.separator) ? themePath : themePath + File.separator) + "drawable" + File.separator + res;
        // Handed to createBitmap, and passed on only when the bitmap carries a valid nine-patch
        // chunk; plain bitmaps get null padding.
        Rect padding = new Rect();
        Bitmap bitmap = BitmapUtils.createBitmap(context.getResources(), option.inDensity, path, padding,
                targetWidth, targetHeight, option.toScale, option.useJavaHeapMemory);
        // A failed decode returns null, which lets getDrawable try the default theme.
        if (bitmap == null) {
            return null;
        }
        byte[] chunk = bitmap.getNinePatchChunk();
        return BitmapUtils.drawableFromBitmap(context.getResources(), bitmap,
                chunk != null && NinePatch.isNinePatchChunk(chunk) ? padding : null, path);
    }
}
