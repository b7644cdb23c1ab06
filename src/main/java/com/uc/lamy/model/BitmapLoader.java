/*
 * Decodes an image file into a Bitmap no wider than 1080 pixels, then turns it upright using the
 * file's EXIF orientation. A bounds-only pass reads the size first. For wide images, a
 * power-of-two sample size keeps the full decode small, and an exact scale then brings it to 1080
 * wide with the aspect ratio kept. Running out of memory while decoding gives null, and running
 * out while rotating gives the unrotated bitmap.
 */
package com.uc.lamy.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.uc.lamy.image.BitmapUtils;
import com.uc.util.base.log.LogUtils;

public final class BitmapLoader {

    /**
     * Returns null when the file cannot be decoded or when memory runs out during decoding.
     */
    public static Bitmap decodeScaledBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only fills outWidth and outHeight without allocating pixels; the flag is
        // cleared afterwards so the later decodes produce a real bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try {
            if (options.outWidth > 1080) {
                // Height that keeps the aspect ratio at width 1080, truncated: a 4000x3000 file
                // gives 1080*3000/4000 = 810.
                int h = 1080*options.outHeight/options.outWidth;
                // The sample size only reduces the decode by a power of two; the exact 1080-wide
                // size comes from the scaling step below.
                options.inSampleSize = computeSampleSize(options, 1080,h);
                LogUtils.d("ContentEditModel","decode to " + 1080+" "+h+" "+options.inSampleSize);
                bitmap = BitmapFactory.decodeFile(filePath, options);
                if(bitmap!=null)
                {
                    Bitmap scaled = BitmapUtils.createBitmapScaled(bitmap,1080,h);
                    // The decoded bitmap is recycled only when scaling returned a different
                    // object, so the result is never a recycled bitmap.
                    if (scaled != bitmap) {
                        bitmap.recycle();
                        bitmap = scaled;
                    }
                } 
            }else {
                // Images 1080 wide or narrower are decoded at full size, with inSampleSize left at
                // its default.
                LogUtils.d("ContentEditModel","decode to " + options.outWidth+" "+options.outHeight);
                bitmap = BitmapFactory.decodeFile(filePath, options);
            }
            if (bitmap == null) {
                return null;
            }
            try {
                BitmapUtils.RotationInfo rotationInfo = BitmapUtils.readExifOrientation(filePath);
                if ((rotationInfo.rotation != 0 || rotationInfo.mirrored) && rotationInfo != null
                    && bitmap != null) {
                    Matrix m = new Matrix();
                    // postScale is added before postRotate, so the mirror is applied to the pixels
                    // first and the rotation after it.
                    if (rotationInfo.mirrored) {
                        m.postScale(-1, 1);
                    }
                    if (rotationInfo.rotation != 0) {
                        m.postRotate(rotationInfo.rotation);
                    }
                    Bitmap rotatedBitmap = BitmapUtils.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), m, true);
                    // The source is recycled only when a distinct rotated bitmap came back;
                    // otherwise the current one is kept.
                    if (rotatedBitmap != null && rotatedBitmap != bitmap) {
                        bitmap.recycle();
                        bitmap = rotatedBitmap;
                    }
                }
            } catch (OutOfMemoryError e) {
                // Falls back to the scaled but unrotated bitmap rather than losing the image.
                return bitmap;
            }
        } catch (OutOfMemoryError e) {
            return null;
        }
        return bitmap;
    }

    /**
     * Doubles the candidate, starting at 1, while both half-dimensions divided by it stay above
     * their targets. For 4000x3000 with targets 1080x810, the halves are 2000x1500. Candidate 1
     * passes the test and becomes 2. Then 1000 is not above 1080, so 2 is returned and the decode
     * is 2000x1500.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int target, int target2) {
        int w = options.outWidth;
        int h = options.outHeight;    
        int candidate = 1;
        if (w > target || h > target2) {
            int halfW = w / 2;
            int halfH = h / 2;
            while ((halfW / candidate) > target&&(halfH/candidate)>target2) {
                candidate *= 2;
            }
        }
        return candidate;
    }
  
}
