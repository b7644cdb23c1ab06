/*
 * Loads a bitmap from a file path bounded by a requested size, in two passes. A bounds-only decode
 * picks a power-of-two sample size, and a real decode follows, with an exact downscale when the
 * decoded image is still too large.
 */
package com.uc.share.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapUtils {

    /**
     * Decodes the file scaled down by a power of two so that it still covers reqWidth x reqHeight,
     * then scales it to fit within them.
     */
    public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The bounds pass reports no size when the file is missing or can't be decoded, so null is
        // returned before any pixels are read.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // The sample size doubles only while both sides would still cover the request. Example: a
        // 4000x3000 file for 1000x1000 moves to 2 (2000x1500) and stops before 4, because the
        // height would drop to 750.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // In the example, min(1000/2000, 1000/1500) is 0.5, giving 1000x750. A scale of 1 or more
        // means the image already fits, and it is never enlarged.
        float scale = Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        // Math.max keeps each side at least one pixel when the scale rounds a very thin side down
        // to zero.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        // createScaledBitmap can return the source itself when the size doesn't change, and
        // recycling it then would free the bitmap being returned.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
