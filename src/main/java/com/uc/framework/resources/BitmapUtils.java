/*
 * Decodes, creates and scales Android bitmaps, and turns allocation and decode failures
 * (OutOfMemoryError included) into a logged null result instead of a thrown error. The main stream
 * decoder picks one of two paths. The Java-heap path lets BitmapFactory scale through inDensity
 * and inTargetDensity. The native-memory path decodes with purgeable or inNativeAlloc options,
 * then scales through a shared static Canvas, Paint and Rects and copies the scaled nine-patch
 * chunk over by reflection. The static initializer prepares those shared members once and records
 * the outcome in mInitSuccessful, which gates the native path; setUseJavaHeap and the platform
 * version can also force the Java heap.
 */
package com.uc.framework.resources;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BitmapUtils {
    private static final String TAG = "BitmapUtils";
    /**
     * Density assumed for images when no density is given: the native path treats density <= 0 as
     * this value, and the Java path uses it as inDensity when scaleByDeviceDpi is set.
     */
    public static final int DEFAULT_DENSITY = 240;
    public static final int HIGH_QUALITY_DENSITY = 320;

    /**
     * Constant switch; because it is true, every allocation below is wrapped so that a failure is
     * logged and null is returned.
     */
    private static final boolean CATCH_OOM = true;
    /**
     * Tolerance for treating a float scale as exactly 1.0, so rounding noise never triggers a
     * rescale.
     */
    private static final float FLOAT_EPSILON = 0.00001f;
    /**
     * Bytes per pixel used by getBitmapSize for the two configs it recognises.
     */
    private static final int PIXEL_SIZE_ARGB_8888 = 4;
    private static final int PIXEL_SIZE_RGB_565 = 2;
    /**
     * Set after the reflective lookup of inNativeAlloc has been tried once, so a missing field is
     * not looked up again on every decode.
     */
    private static boolean sHasCheckedSupportNativeAlloc = false;
    private static Field sOptionNativeAlloc = null;
    /**
     * When true, plain Bitmap allocation and the Java-heap decode path are always used.
     */
    private static boolean sUseJavaHeap = false;

    public static void setUseJavaHeap(boolean bUseJavaHeap) {
        sUseJavaHeap = bUseJavaHeap;
    }

    private static void printStackTrace(Throwable e) {
        LogUtil.e(TAG, "createBitmap occurs exception", e);
    }

    /**
     * The Java heap is required when forced, on API 24 and above, or on an API 23 build whose
     * release string reads "N".
     */
    private static boolean needUseJavaHeap() {
        return sUseJavaHeap || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        || (Build.VERSION_CODES.M == Build.VERSION.SDK_INT 
                        && "N".equalsIgnoreCase(Build.VERSION.RELEASE));
    }

    /**
     * Returns null for a non-positive size; otherwise allocates with Bitmap or BitmapEx depending
     * on needUseJavaHeap, and any Throwable is logged and gives null.
     */
    public static Bitmap createBitmap(int width, int height, Config config) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = null;
        if (CATCH_OOM) {
            try {
                if (needUseJavaHeap()) {
                    bitmap = Bitmap.createBitmap(width, height, config);
                } else {
                    bitmap = BitmapEx.createBitmap(width, height, config, isAboveAndroidM());
                }
            } catch (Throwable e) {
                printStackTrace(e);
            }
        } else if (needUseJavaHeap()) {
            bitmap = Bitmap.createBitmap(width, height, config);
        } else {
            bitmap = BitmapEx.createBitmap(width, height, config, isAboveAndroidM());
        }
        return bitmap;
    }

    /**
     * True on API 23 and later, and also on an API 22 build whose codename or release marks it as
     * M; the result is passed on to BitmapEx.createBitmap.
     */
    private static boolean isAboveAndroidM() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ||
                ((Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1)
                    && ("MNC".equals(Build.VERSION.CODENAME)
                        || "M".equals(Build.VERSION.RELEASE)));
    }
    
    public static Bitmap createBitmap(Bitmap source) {
        if (source == null) {
            return null;
        }
        return createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), null, false);
    }

    public static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height) {
        return createBitmap(source, x, y, width, height, null, false);
    }

    /**
     * Delegates to the framework's crop/transform createBitmap; a null source, a non-positive size
     * or a failure inside the call all yield null.
     */
    public static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height,
            Matrix m, boolean filter) {
        if (source == null) {
            return null;
        }
        Bitmap bitmap = null;
        if (width <= 0 || height <= 0) {
            return null;
        }
        if (CATCH_OOM) {
            try {
                bitmap = Bitmap.createBitmap(source, x, y, width, height, m, filter);
            } catch (Throwable e) {
                printStackTrace(e);
            }
        } else {
            bitmap = Bitmap.createBitmap(source, x, y, width, height, m, filter);
        }
        return bitmap;

    }

    /**
     * Null or empty input and decode failures all yield null rather than an exception.
     */
    public static Bitmap createBitmap(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        Bitmap bitmap = null;
        if (CATCH_OOM) {
            try {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (Throwable e) {
                printStackTrace(e);
            }
        } else {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return bitmap;
    }

    /**
     * Sets the hidden inNativeAlloc field through reflection and reports whether that worked. The
     * Field is looked up only on the first call, so if it is absent, every later call returns
     * false straight away.
     */
    private static boolean setOptionNativeAlloc(BitmapFactory.Options opts) {
        if (opts == null) {
            return false;
        }
        boolean isUseNativeAlloc = false;
        if (!sHasCheckedSupportNativeAlloc) {
            if (sOptionNativeAlloc == null) {
                try {
                    sOptionNativeAlloc = BitmapFactory.Options.class.getField("inNativeAlloc");
                } catch (SecurityException e) {
                    LogUtil.i(TAG, "setOptionNativeAlloc occurs exception", e);
                } catch (NoSuchFieldException e) {
                    LogUtil.i(TAG, "setOptionNativeAlloc occurs exception", e);
                }
            }
            sHasCheckedSupportNativeAlloc = true;
        }
        if (sOptionNativeAlloc != null) {
            try {
                sOptionNativeAlloc.setBoolean(opts, true);
                isUseNativeAlloc = true;
            } catch (IllegalArgumentException e) {
                LogUtil.i(TAG, "setOptionNativeAlloc occurs exception", e);
            } catch (IllegalAccessException e) {
                LogUtil.i(TAG, "setOptionNativeAlloc occurs exception", e);
            }
        }
        return isUseNativeAlloc;
    }

    /**
     * Returns false only for null options; otherwise both flags are always set.
     */
    private static boolean setOptionPurgeable(BitmapFactory.Options opts) {
        if (opts == null) {
            return false;
        }
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        return true;
    }

    /**
     * On API 7 through 9 inNativeAlloc is tried first; elsewhere, or if that fails, purgeable
     * options are used, so the result is false only for null options.
     */
    private static boolean setOptionNativeDecode(Options opts) {
        if (opts == null) {
            return false;
        }
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
            result = setOptionNativeAlloc(opts);
        }
        if (!result) {
            result = setOptionPurgeable(opts);
        }
        return result;
    }

    /**
     * Scratch objects shared by every native-memory scale; scaleBitmapUseNativeMemory is
     * synchronized because these are mutable statics.
     */
    private final static Paint mScalePaint = new Paint();
    private final static Rect mSrcRect = new Rect();
    private final static Rect mDstRect = new Rect();
    private final static Canvas mScaleCanvas = new Canvas();
    /**
     * Small placeholder that the shared canvas is pointed at after drawing, so the canvas stops
     * holding the destination bitmap.
     */
    private static Bitmap mRefBitmap = null;
    private static boolean mInitSuccessful = false;

    /**
     * Reflective handle to BitmapFactory.nativeScaleNinePatch; when the lookup fails it stays null
     * and BitmapEx's version is used instead.
     */
    private static Method mNativeScaleNinePatchMethod = null;
    /**
     * Argument array reused for the reflective call, filled as chunk, scale, padding.
     */
    private static Object[] mNinePatchScaleObj = null;
    private static Field mNinePatchChunkField = null;

    /**
     * A failed nativeScaleNinePatch lookup is tolerated, but any other failure here leaves
     * mInitSuccessful false, which turns off native-memory decoding in createBitmap.
     */
    private static void initMembersUsedInBitmapScaleFunction() {
        try {
            mScalePaint.setFilterBitmap(true);
            mScalePaint.setAntiAlias(true);
            mRefBitmap = Bitmap.createBitmap(2, 2, Config.RGB_565);
            if (mNativeScaleNinePatchMethod == null) {
                try {
                    mNativeScaleNinePatchMethod = BitmapFactory.class.getDeclaredMethod("nativeScaleNinePatch",
                            new Class[] { byte[].class, float.class, Rect.class });
                    mNativeScaleNinePatchMethod.setAccessible(true);
                } catch (Throwable e) {
                    LogUtil.e(TAG, "initMembersUsedInBitmapScaleFunction occurs exception", e);
                }
            }
            mNinePatchScaleObj = new Object[3];
            mNinePatchChunkField = Bitmap.class.getDeclaredField("mNinePatchChunk");
            mNinePatchChunkField.setAccessible(true);
            mInitSuccessful = true;
        } catch (Throwable e) {
            mInitSuccessful = false;
            LogUtil.e(TAG, "initMembersUsedInBitmapScaleFunction occurs exception", e);
        }
    }

    static {
        initMembersUsedInBitmapScaleFunction();
    }

    /**
     * Draws the source into a new ARGB_8888 bitmap of the rounded scaled size (100x40 at scale 1.5
     * gives 150x60) and tags it with targetDensity. If the source carries a valid nine-patch
     * chunk, the chunk is scaled in place, padding is filled, and the chunk is stored on the
     * result. Returns null if init failed or a size is non-positive; a failure after drawing still
     * returns the drawn bitmap.
     */
    private static synchronized Bitmap scaleBitmapUseNativeMemory(
            Bitmap srcBitmap, int targetDensity, Rect padding, float scale) {
        if (srcBitmap == null || !mInitSuccessful) {
            return null;
        }
        int srcW = srcBitmap.getWidth();
        int srcH = srcBitmap.getHeight();
        // Adding 0.5f rounds to the nearest pixel instead of truncating: 33 * 1.5 = 49.5 becomes
        // 50.
        int targetW = (int) (srcW * scale + 0.5f);
        int targetH = (int) (srcH * scale + 0.5f);
        if (srcW <= 0 || srcH <= 0 || targetW <= 0 || targetH <= 0) {
            return null;
        }

        Bitmap dstBitmap = null;
        try {
            dstBitmap = createBitmap(targetW, targetH, Config.ARGB_8888);
            if (dstBitmap == null) {
                return null;
            }
            mScaleCanvas.setBitmap(dstBitmap);
            mSrcRect.set(0, 0, srcW, srcH);
            mDstRect.set(0, 0, targetW, targetH);
            mScaleCanvas.drawBitmap(srcBitmap, mSrcRect, mDstRect, mScalePaint);
            // Points the shared canvas at the placeholder so it no longer references the bitmap
            // being returned.
            mScaleCanvas.setBitmap(mRefBitmap);
            dstBitmap.setDensity(targetDensity);

            byte[] chunk = srcBitmap.getNinePatchChunk();
            if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
                if (mNativeScaleNinePatchMethod != null) {
                    mNinePatchScaleObj[0] = chunk;
                    mNinePatchScaleObj[1] = scale;
                    mNinePatchScaleObj[2] = padding;
                    mNativeScaleNinePatchMethod.invoke(BitmapFactory.class,
                            mNinePatchScaleObj);
                } else {
                    BitmapEx.nativeScaleNinePatch(chunk, scale, padding);
                }
                // The freshly created destination has no chunk of its own; writing the scaled one
                // lets getNinePatchChunk on the result return it, which drawableFromBitmap relies
                // on.
                mNinePatchChunkField.set(dstBitmap, chunk);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "scale bitmap use native memory occurs exception", e);
        }

        return dstBitmap;
    }

    private static Bitmap scaleBitmapUseNativeMemory(Resources res,
            Bitmap srcBitmap, Rect padding, float scale) {
        // Uses DEFAULT_DENSITY as the target when no Resources are given.
        int targetDensity = res != null ? res.getDisplayMetrics().densityDpi : DEFAULT_DENSITY;
        return scaleBitmapUseNativeMemory(srcBitmap, targetDensity, padding,
                scale);
    }

    /**
     * Main decoder. It closes instream before returning on both paths, and it may clear
     * bitmapOption.useNativeMemory in place. targetWidth and targetHeight take effect only when
     * both are positive, and only the width ratio is applied.
     */
    public static Bitmap createBitmap(Resources res, InputStream instream, BitmapOption bitmapOption,
            int density, Rect outPadding, float targetWidth, float targetHeight) {
        if (instream == null) {
            return null;
        }
        // Native memory is turned off when the scale members failed to initialise, when the Java
        // heap is required, or when ResLibLoader.load() fails.
        if (bitmapOption.useNativeMemory && !mInitSuccessful) {
            bitmapOption.useNativeMemory = false;
        } else if (needUseJavaHeap()) {
            bitmapOption.useNativeMemory = false;
        } else {
            if (!ResLibLoader.load()) {
                bitmapOption.useNativeMemory = false;
            }
        }
        Bitmap retBmp = null;
        BitmapFactory.Options inOpts = bitmapOption.options != null ? bitmapOption.options : new BitmapFactory.Options();
        int screenDensity = res.getDisplayMetrics().densityDpi;
        if (!bitmapOption.useNativeMemory) {
            BufferedInputStream bufInStream = null;
            InputStream usedInStream = instream;
            float tmpScale = 1.0f;
            // With a target size, the stream is buffered and marked so the bounds can be read
            // first and the stream rewound for the real decode.
            if (targetWidth > 0.0f && targetHeight > 0.0f) {
                usedInStream = bufInStream = new BufferedInputStream(instream);
                try {
                    // A mark limit of available()+1 bytes keeps the remaining buffered content
                    // rewindable after the bounds-only pass.
                    bufInStream.mark(instream.available() + 1);
                } catch (IOException ioe) {
                    LogUtil.i(TAG, "mark inputstream when create bitmap occurs exception", ioe);
                }
                Options justDecodeOpts = new Options();
                justDecodeOpts.inJustDecodeBounds = true;
                try {
                    BitmapFactory.decodeStream(bufInStream, outPadding, justDecodeOpts);
                } catch (Throwable e) {
                    printStackTrace(e);
                }
                if (justDecodeOpts.outWidth > 0 && justDecodeOpts.outHeight > 0) {
                    // For example, a 300-px-wide image with targetWidth 150 gives tmpScale 2.0.
                    tmpScale = justDecodeOpts.outWidth / targetWidth;
                }
                try {
                    bufInStream.reset();
                } catch (IOException ioe) {
                    LogUtil.i(TAG, "reset inputstream when create bitmap occurs exception", ioe);
                }
            }
            // inDensity is the explicit density if one is given, else DEFAULT_DENSITY for
            // DPI-scaled images, else the screen density, which means no density scaling.
            if (density <= 0) {
                if (bitmapOption.scaleByDeviceDpi) {
                    inOpts.inDensity = DEFAULT_DENSITY;
                } else {
                    inOpts.inDensity = screenDensity;
                }
            } else {
                inOpts.inDensity = density;
            }
            // BitmapFactory scales by inTargetDensity / inDensity. With density 480, tmpScale 2.0
            // and a 480 dpi screen, inDensity becomes 960 and a 300-px-wide image decodes 150 px
            // wide.
            inOpts.inDensity *= tmpScale;
            inOpts.inTargetDensity = screenDensity;
            try {
                retBmp = BitmapFactory.decodeStream(usedInStream, outPadding, inOpts);
            } catch (Throwable e) {
                printStackTrace(e);
            }
            if (retBmp != null) {
                retBmp.setDensity(screenDensity);
            }
            ResTools.safeClose(usedInStream);
            return retBmp;
        } else {
            float tmpWidthScale = 1.0f;
            // Applies inNativeAlloc or purgeable flags to the options used for the decode below.
            setOptionNativeDecode(inOpts);
            try {
                Bitmap tmpBmp = null;
                Bitmap orgBmp = null;
                // Asset files are decoded from the stream and other files through their file
                // descriptor; when isInputFromFile is false, neither branch runs and tmpBmp stays
                // null.
                if (bitmapOption.isInputFromFile && bitmapOption.isFileFromAssets) {
                    tmpBmp = BitmapFactory.decodeStream(instream, outPadding, inOpts);
                    orgBmp = tmpBmp;
                } else if (bitmapOption.isInputFromFile) {
                    // On API 19 and later the purgeable and input-shareable flags are switched off
                    // for the file-descriptor decode.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && inOpts != null) {
                        inOpts.inPurgeable = false;
                        inOpts.inInputShareable = false;
                    }
                    // The cast requires instream to be a FileInputStream whenever the input is a
                    // non-asset file.
                    tmpBmp = BitmapFactory.decodeFileDescriptor(
                            ((FileInputStream) instream).getFD(), outPadding, inOpts);
                    orgBmp = tmpBmp;
                }
                if (targetWidth > 0.0f && targetHeight > 0.0f) {
                    // Target over actual, the inverse of the Java path's tmpScale: a 300-px-wide
                    // bitmap with targetWidth 150 gives 0.5.
                    tmpWidthScale = targetWidth / tmpBmp.getWidth();
                }
                boolean needScaleRedundantBmp = Math.abs(tmpWidthScale - 1.0f) > FLOAT_EPSILON;
                // Rescaling is considered when no density was given, when the given density
                // differs from the screen, or when the width must change.
                if (density <= 0 || density != screenDensity
                        || needScaleRedundantBmp) {
                    if (tmpBmp != null) {
                        int targetDensityInUse = density <= 0 ? DEFAULT_DENSITY
                                : density;
                        if (screenDensity != targetDensityInUse
                                || needScaleRedundantBmp) {
                            float scale = 1.0f;
                            if (bitmapOption.scaleByDeviceDpi) {
                                // For example, a 480 dpi screen, density treated as 240 and
                                // tmpWidthScale 0.5 give scale 1.0, so the decoded bitmap is
                                // returned unscaled.
                                scale = (1.0f * screenDensity / targetDensityInUse) * tmpWidthScale;
                            } else {
                                scale = tmpWidthScale;
                            }
                            // An explicit density always sets the scale to screen/density times
                            // the width factor, whatever scaleByDeviceDpi says.
                            if (density > 0) {
                                scale = (1.0f * screenDensity / density) * tmpWidthScale;
                            }
                            Bitmap scaledBmp;
                            if (Math.abs(scale - 1.0f) > FLOAT_EPSILON) {
                                scaledBmp = scaleBitmapUseNativeMemory(res,
                                        tmpBmp, outPadding, scale);
                            } else {
                                scaledBmp = tmpBmp;
                            }
                            // keep the decoded bitmap when scaling fails
                            if (scaledBmp != null && scaledBmp != tmpBmp) {
                                // The decoded bitmap is recycled only once a distinct scaled copy
                                // exists.
                                tmpBmp.recycle();
                                orgBmp = scaledBmp;
                            }
                        }
                    }
                }
                retBmp = orgBmp;
            } catch (Throwable e) {
                printStackTrace(e);
            }
        }
        if (retBmp != null) {
            // Stamping the screen density means drawing applies no further density scaling.
            retBmp.setDensity(screenDensity);
        }
        ResTools.safeClose(instream);
        return retBmp;
    }

    /**
     * Opens the path through FileAdapter and marks the input as an asset when the file type is one
     * of two codes. Returns null for a null path, null Resources or an unopenable file.
     * isFromAssetsDir decides scaleByDeviceDpi.
     */
    public static Bitmap createBitmap(Resources res, int density,
            String filePath, Rect outPadding, float targetWidth, float targetHeight,
            boolean isFromAssetsDir, boolean disableNativeAlloc) {
        if (filePath == null || res == null) {
            return null;
        }
        FileAdapter fileAdapter = new FileAdapter(filePath);
        InputStream instream = fileAdapter.getInputStream();
        if (instream == null) {
            return null;
        }
        BitmapOption option = new BitmapOption();
        option.isFileFromAssets = fileAdapter.getFileType() == 4097
                || fileAdapter.getFileType() == 4099;
        option.scaleByDeviceDpi = isFromAssetsDir;
        if (disableNativeAlloc || sUseJavaHeap)
            option.useNativeMemory = false;
        return createBitmap(res, instream, option, density, outPadding, targetWidth,
                targetHeight);
    }

    public static Bitmap createBitmap(Resources res, int density,
            String filePath, Rect outPadding, float targetWidth, float targetHeight,
            boolean isFromAssetsDir) {
        return createBitmap(res, density, filePath, outPadding, targetWidth, targetHeight, isFromAssetsDir, false);
    }

    /**
     * Uses density 0, no padding and no target size.
     */
    public static Bitmap createBitmap(Resources res, String filePath,
            boolean isFromAssetsDir) {
        return createBitmap(res, 0, filePath, null, 0, 0, isFromAssetsDir);
    }

    public static Bitmap createBitmap(Resources res, String filePath) {
        return createBitmap(res, 0, filePath, null, 0, 0, true);
    }

    public static Bitmap createBitmap(Resources res, int density, String filePath) {
        return createBitmap(res, density, filePath, null, 0, 0, true);
    }
    
    /**
     * Returns src itself when scaling fails or yields null, so a caller must compare the result
     * with src before recycling either one.
     */
    public static Bitmap createBitmapScaled(Bitmap src,  int dstWidth, int dstHeight) {
        if (src == null) {
            return null;
        }
        Bitmap scaleBitmap;
        try {
            scaleBitmap = Bitmap.createScaledBitmap(src, dstWidth, dstHeight, true);
        } catch (Throwable e) {
            LogUtil.e(TAG, "create bitmap scaled error", e);
            scaleBitmap = null;
        }
        if (scaleBitmap == null) {
            return src;
        }
        return scaleBitmap;
    }

    /**
     * Builds a NinePatchDrawable whenever bmp has any chunk, without checking it is valid, and a
     * BitmapDrawable otherwise.
     */
    public static Drawable drawableFromBitmap(Resources res, Bitmap bmp, Rect padding,
            String srcName) {
        byte[] chunk = bmp.getNinePatchChunk();
        Drawable retDrawble = null;
        if (chunk != null) {
            retDrawble = new NinePatchDrawable(res, bmp, chunk, padding, srcName);
        } else {
            retDrawble = new BitmapDrawable(res, bmp);
        }
        return retDrawble;
    }

    /**
     * With fromSrcBitmap, a BitmapDrawable's own bitmap is returned and not copied. Otherwise d is
     * rendered into a new ARGB_8888 bitmap of its intrinsic size, within whatever bounds d already
     * has. The result is null when that size is non-positive.
     */
    public static Bitmap bitmapFromDrawable(Drawable d, boolean fromSrcBitmap) {
        Bitmap orgBmp = null;
        if (fromSrcBitmap && d instanceof BitmapDrawable) {
            orgBmp = ((BitmapDrawable) d).getBitmap();
        } else {
            orgBmp = createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            if (orgBmp != null) {
                Canvas canvas = new Canvas(orgBmp);
                d.draw(canvas);
                // Detaches the bitmap from the temporary canvas.
                canvas.setBitmap(null);
            }
        }
        return orgBmp;
    }

    /**
     * Estimate from config and dimensions, for example 100x50 ARGB_8888 gives 20000 bytes; other
     * configs and null give 0.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        int size = 0;
        if (bitmap != null) {
            if (bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
                size = PIXEL_SIZE_ARGB_8888 * bitmap.getWidth() * bitmap.getHeight();
            } else if (bitmap.getConfig() == Bitmap.Config.RGB_565) {
                size = PIXEL_SIZE_RGB_565 * bitmap.getWidth() * bitmap.getHeight();
            }
        }
        return size;
    }
    
    /**
     * Totals come from BitmapEx's own bookkeeping of bitmaps it allocated.
     */
    public static long getNativeBitmapSize() {
        return BitmapEx.getNativeBitmapTotalSize();
    }
    
    public static int getNativeBitmapCount() {
        return BitmapEx.getNativeBitmapCount();
    }
    
    public static void setNativeBtimapCallBack(INativeBitmapCallBack callback) {
        BitmapEx.setNativeBtimapCallBack(callback);
    }

    /**
     * Per-decode settings. The defaults ask for native memory, asset file input and DPI scaling,
     * and createBitmap may clear useNativeMemory.
     */
    public static class BitmapOption {
        public boolean isInputFromFile = true;
        public boolean isFileFromAssets = true;
        public boolean useNativeMemory = true;
        public boolean scaleByDeviceDpi = true;
        /**
         * When null, the decoder creates fresh Options.
         */
        public BitmapFactory.Options options = null;
    }

}
