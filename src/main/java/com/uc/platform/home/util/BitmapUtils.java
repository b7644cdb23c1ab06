/*
 * Loads an image file into a Bitmap. Large images are downsampled toward the smaller screen edge,
 * and the result is rotated upright using the file's EXIF orientation.
 */
package com.uc.platform.home.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.uc.util.base.device.DisplayUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {

    /**
     * Only the three rotate tags give a non-zero angle. Mirrored or transposed orientations, a
     * missing tag and a read failure all give 0.
     */
    private static int readExifRotation(String filePath) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            // ignored
        }
        return degree;
    }

    public static Bitmap loadSampledBitmap(String filePath) {
        try {
            InputStream is = new BufferedInputStream(new FileInputStream(filePath));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The bounds-only decode fills outWidth and outHeight without pixels but consumes the
            // stream, so the file is opened a second time for the real decode.
            BitmapFactory.decodeStream(is, null, options);

            // 如果原图大于2m像素，则进行缩放加载
            if (options.outWidth * options.outHeight > 2 << 20) {
                // 2 << 20 is 2,097,152 pixels. A 1920x1080 image (2,073,600) is decoded at full
                // size, while 4000x3000 is sampled.
                options.inSampleSize = calculateInSampleSize(options,
                        Math.min(DisplayUtils.screenWidth, DisplayUtils.screenHeight));
            }
            options.inJustDecodeBounds = false;
            is.close();

            is = new BufferedInputStream(new FileInputStream(filePath));
            Bitmap sampledBitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();

            // The rotation comes from the file path and is applied after sampling, so the matrix
            // rotates the smaller bitmap.
            int degree = readExifRotation(filePath);

            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // With filter set, scaled pixels are smoothed. A 0 degree matrix still goes through
            // this call.
            return Bitmap.createBitmap(
                    sampledBitmap,
                    0, 0,
                    sampledBitmap.getWidth(), sampledBitmap.getHeight(),
                    matrix, true);
        } catch (OutOfMemoryError | Exception e) {
            // ignored
        }
        // Any failure ends here, including an OutOfMemoryError or a null sampled bitmap, so
        // callers must handle null.
        return null;
    }

    /**
     * Doubles the sample size while half the short edge is still at least reqSize. Example: short
     * edge 3000, reqSize 1080, half 1500; 1500/1 ≥ 1080 gives 2; 1500/2 = 750 < 1080 stops, so 2
     * is returned.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqSize) {
        int inSampleSize = 1;
        int minEdge = Math.min(options.outWidth, options.outHeight);
        if (minEdge > reqSize) {
            int halfEdge = minEdge / 2;
            while ((halfEdge / inSampleSize) >= reqSize) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
