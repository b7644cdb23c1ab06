/*
 * Loads one named drawable from a theme folder, either as a PNG decoded through BitmapUtils or as
 * an SVG through SvgDrawableLoader, consulting and optionally filling ResourceCache keyed by file
 * path. mObject holds the cache entry that was found or added, and mIsFromCache records whether a
 * load hit the cache; both are set by the load methods and read afterwards through getRef and
 * isNotFromCache.
 */
package com.uc.framework.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.uc.svg.SvgDrawableLoader;

import java.io.File;

public class ThemeResourceHelper {

    private static final String TAG = "ThemeResourceHelper";

    /**
     * getNameWithoutSuffix cuts everything from the first '.', so "icon.9.png" gives "icon".
     */
    private static final char SEPARATOR = '.';

    private static final boolean USE_BITMAP_FOR_API_16 = true;

    private static final String NINE_PNG_SUFFIX = ".9.png";

    private static final String PNG_SUFFIX = ".png";

    private static final String SVG_SUFFIX = ".svg";

    /**
     * Cache entry found or added; once set, addDrawableToCache adds nothing more from this helper.
     */
    private Object mObject;

    private final String mName;

    private String mThemePath;

    private String mDefaultPath;

    private boolean mIsFromCache = false;

    private boolean mUseBitmap;

    public ThemeResourceHelper(String themePath, String name, boolean useBitmap) {
        mName = name;
        if (!themePath.endsWith(File.separator)) {
            themePath += File.separator;
        }
        mThemePath = themePath;
        // Both PNG lookups and bitmap-mode SVG cache keys live under this drawable subfolder.
        mDefaultPath = themePath + "drawable" + File.separator;
        mUseBitmap = useBitmap;
    }

    private Drawable getDrawableFromCache(String path) {
        Drawable result = null;
        // Cache values are CacheSoftReference objects; get() returns null once the referent is
        // collected, which callers treat as a miss.
        final Object object = ResourceCache.getObject(path);
        if (null != object) {
            final ResourceCache.CacheSoftReference ref = (ResourceCache.CacheSoftReference) object;
            result = (Drawable) ref.get();
            mObject = object;
        }
        return result;
    }

    public final boolean isNotFromCache() {
        return !mIsFromCache;
    }

    public Drawable getPngDrawable(Context context, DrawableInflater.Option option, float targetWidth, float targetHeight) {
        Drawable drawable;
        // SVG names are mapped to their PNG counterpart, so "a.svg" loads "a.png".
        final String pngFileName = getCorrespondingPngResource();
        final String pngPath = mDefaultPath + pngFileName;
        drawable = getDrawableFromCache(pngPath);
        if (null != drawable) {
            mIsFromCache = true;
            return drawable;
        }

        final Rect padding = new Rect();
        final Bitmap bitmap = BitmapUtils.createBitmap(context.getResources(),
                option.inDensity, pngPath, padding, targetWidth, targetHeight, option.toScale, option.useJavaHeapMemory);
        if (null != bitmap) {
            Rect rect = null;
            final byte[] chunk = bitmap.getNinePatchChunk();
            // Padding is passed only for a valid nine-patch chunk; plain bitmaps get a null rect.
            if (null != chunk && NinePatch.isNinePatchChunk(chunk)) {
                rect = padding;
            }
            drawable = BitmapUtils.drawableFromBitmap(context.getResources(), bitmap, rect,
                    pngPath);
            if (option.toCache) {
                addDrawableToCache(pngPath, drawable);
            }
        }

        return drawable;
    }

    private void addDrawableToCache(String drawablePath, Drawable drawable) {
        if (null != drawable && null == mObject && null != drawablePath) {
            // 4 bytes per pixel
            int size = drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4;
            mObject = ResourceCache.add(drawablePath, drawable, size);
        }
    }

    public final ResourceCache.CacheSoftReference getRef() {
        return (ResourceCache.CacheSoftReference) mObject;
    }

    public static boolean isSvgOrPngResource(String file) {
        // ".9.png" files are excluded, so "a.9.png" counts as neither here.
        return file.endsWith(SVG_SUFFIX) || (file.endsWith(PNG_SUFFIX) && !file.endsWith(NINE_PNG_SUFFIX));
    }

    public static boolean isSvgResource(String file) {
        return file.endsWith(SVG_SUFFIX);
    }

    public static boolean isPngResource(String file) {
        return file.endsWith(PNG_SUFFIX) && !file.endsWith(NINE_PNG_SUFFIX);
    }

    public Drawable getSvgDrawable(Context context, DrawableInflater.Option option, float targetWidth, float targetHeight) {
        // In bitmap mode the SVG is rendered once into a bitmap and cached under its .svg path;
        // otherwise a fresh SVG drawable is returned without caching.
        if (useBitmap()) {
            String path = mDefaultPath + mName;
            Drawable drawable = getDrawableFromCache(path);
            if (null != drawable) {
                mIsFromCache = true;
                return drawable;
            }

            String realName = getNameWithoutSuffix();
            // The loader receives the theme root and the bare name, not the drawable subfolder.
            drawable = SvgDrawableLoader.loadDrawable(mThemePath, realName, targetWidth, targetHeight);
            if (drawable != null) {
                Bitmap bitmap = BitmapUtils.bitmapFromDrawable(drawable, false);
                if (bitmap == null) {
                    LogUtil.w(TAG,  "From drawable " + realName + " to bitmap is null");
                    return null;
                }
                drawable = new BitmapDrawable(context.getResources(), bitmap);
                if (option.toCache) {
                    addDrawableToCache(path, drawable);
                }
            }
            return drawable;
        }
        String realName = getNameWithoutSuffix();
        return SvgDrawableLoader.loadDrawable(mThemePath, realName, targetWidth, targetHeight);
    }

    private boolean useBitmap() {
        return mUseBitmap;
    }

    private String getNameWithoutSuffix() {
        final int charIndex = mName.indexOf(SEPARATOR);
        String realName = mName;
        if (charIndex != -1) {
            realName = mName.substring(0, charIndex);
        }
        return realName;
    }

    public final String getCorrespondingPngResource() {
        // replace substitutes every ".svg" occurrence in the name, not only the suffix.
        return mName.replace(SVG_SUFFIX, PNG_SUFFIX);
    }
}
