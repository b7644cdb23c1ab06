/*
 * Holds the compressor's shared settings and file checks: a path test, a fixed default quality, a
 * cache subdirectory used as the default output, and a rotation that applies a picture's EXIF
 * orientation to its decoded bitmap. All members are static, and the class cannot be instantiated.
 */
package com.uc.aloha.libjpegturbo.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * The compressor's settings and file rules.
 */
final class CompressUtils {
    /** Whether a picture is turned upright by its EXIF orientation before it is written. */
    static boolean autoRotate = true;

    private CompressUtils() {
    }

    /** A readable, non-empty file. */
    static boolean isValidPath(String path) {
        // Null and empty paths are rejected before a File is built.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.canRead() && file.length() > 0;
    }

    static int getDefaultQuality(Context context) {
        return 85;
    }

    static String getDefaultTargetDir(Context context) {
        File dir = new File(context.getCacheDir(), "compress");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    static Bitmap rotateByExif(String path, Bitmap bitmap) {
        int degrees;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations map to degrees; every other orientation value, and an
            // unreadable file, leaves 0.
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            degrees = 0;
        }
        // With no rotation the same bitmap instance comes back; otherwise a new, filtered bitmap
        // is returned, e.g. ROTATE_90 on a 400x300 bitmap gives 300x400.
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
