/*
 * Bitmap helpers that scale or crop while absorbing failures, plus a reader that turns a file's
 * EXIF orientation tag into a rotation in degrees and a mirror flag.
 */
package com.uc.lamy.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public final class BitmapUtils {

    public static Bitmap createBitmapScaled(Bitmap source, int width, int height) {
        if (source == null) {
            return null;
        } else {
            try {
                Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
                if (scaled != null) {
                    return scaled;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Falls back to the unscaled source when scaling throws, including out-of-memory
            // errors, or returns null.
            return source;
        }
    }

    // Always crops from the top-left corner; x, y and filter are not used.
    public static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height, Matrix matrix, boolean filter) {
        Bitmap result = null;
        if (source == null) {
            return null;
        }
        // A non-positive size or any failure yields null, so callers must handle null even for a
        // non-null source.
        if (width > 0 && height > 0) {
            try {
                result = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
            } catch (Throwable e) {
            }
        }
        return result;
    }

    public static RotationInfo readExifOrientation(String path) {
        boolean mirrored = false;
        boolean mirroredIfUnrotated = true;
        int orientation = 0;
        try {
            // An unreadable file leaves orientation at 0, which reaches the default case: no
            // rotation and not mirrored.
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
        }

        // EXIF orientations 2, 4, 5 and 7 are mirrored variants of 1, 3, 8 and 6.
        int rotation;
        switch (orientation) {
            // NORMAL clears the flag and falls through, so it ends up unmirrored while
            // FLIP_HORIZONTAL keeps the flag's initial true; each mirrored case below likewise
            // sets mirrored and falls into its rotation's case.
            case ExifInterface.ORIENTATION_NORMAL:
                mirroredIfUnrotated = false;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                rotation = 0;
                mirrored = mirroredIfUnrotated;
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                mirrored = true;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                mirrored = true;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                mirrored = true;
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;
            default:
                rotation = 0;
                break;
        }
        return new RotationInfo(rotation, mirrored);
    }

    public static final class RotationInfo {
        /**
         * Degrees: 0, 90, 180 or 270.
         */
        public final int rotation;
        public final boolean mirrored;

        /**
         * No rotation and no mirroring.
         */
        RotationInfo() {
            this.rotation = 0;
            this.mirrored = false;
        }

        RotationInfo(int rotation, boolean mirrored) {
            this.rotation = rotation;
            this.mirrored = mirrored;
        }
    }
}
