/*
 * Rewrites image files in place as quality-100 JPEGs and reads their EXIF rotation.
 * compressLargeImage and compressAndFixAspect first decode only the bounds to learn the pixel
 * count and MIME type. They then decode through BitmapUtils.loadSampledBitmap and overwrite the
 * file when it is too large, not JPEG, or, for compressAndFixAspect, cropped. Cropping snaps the
 * ratio first, then calls cropToAspect, which recycles its input.
 */
package com.uc.platform.home.publisher.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.uc.platform.home.util.BitmapUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils
{

    public static void compressLargeImage(String filePath)
    {
        try
        {
            // A limit on width times height in pixels, not bytes: 2000x1500 = 3,000,000 exceeds
            // 2,097,152 and is rewritten, while 1280x960 is not.
            int MAX = 2 * 1024 * 1024;
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(filePath));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            //获取这个图片的宽和高
            BitmapFactory.decodeStream(bis, null, options);

            boolean compress = options.outWidth * options.outHeight > MAX;
            String mimeType = options.outMimeType;

            options.inJustDecodeBounds = false;
            // The stream is closed before the full decode, which reopens the file by path.
            bis.close();

            // Only small JPEGs are left as they are, and a null decode also leaves the file
            // unchanged.
            if (compress || !TextUtils.equals(mimeType, "image/jpeg"))
            {
                Bitmap bitmap = BitmapUtils.loadSampledBitmap(filePath);
                if (bitmap == null)
                {
                    return;
                }
                File file = new File(filePath);
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            }

        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public static void fixAspectRatio(String filePath)
    {
        Bitmap bitmap = BitmapUtils.loadSampledBitmap(filePath);
        if (bitmap == null)
        {
            return;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float ratio = bitmapWidth * 1.0f / bitmapHeight;

        float fixRatio = 0f;
        // Ratios within 0.05 of 1:1, 4:3, 3:4 or 16:9 are kept. Other portrait images go to 3:4
        // and other landscape ones to 4:3, so a 9:16 portrait is also cropped to 3:4.
        if (Math.abs(ratio - 1.0f) < 0.05f || Math.abs(ratio - 4.0f / 3.0f) < 0.05f
            || Math.abs(ratio - 3.0f / 4.0f) < 0.05f || Math.abs(ratio - 16.0f / 9.0f) < 0.05f)
        {
            fixRatio = ratio;
        } else if (bitmapWidth < bitmapHeight)
        {
            fixRatio = 3.0f / 4.0f;
        } else if (bitmapWidth > bitmapHeight)
        {
            fixRatio = 4.0f / 3.0f;
        }

        // Exact float comparison works here because a kept ratio is the very value copied from
        // ratio.
        if (fixRatio == ratio)
        {
            return;
        }

        bitmap = cropToAspect(bitmap, fixRatio);

        File file = new File(filePath);
        FileOutputStream fileOutputStream;
        try
        {
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e)
        {
            e.printStackTrace();
        }

    }

    public static void compressAndFixAspect(String filePath)
    {
        try
        {
            int MAX = 2 * 1024 * 1024;
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(filePath));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            //获取这个图片的宽和高
            BitmapFactory.decodeStream(bis, null, options);

            boolean compress = options.outWidth * options.outHeight > MAX;
            String mimeType = options.outMimeType;

            options.inJustDecodeBounds = false;
            bis.close();

            Bitmap bitmap = BitmapUtils.loadSampledBitmap(filePath);
            if (bitmap == null)
            {
                return;
            }
            Bitmap bmp = aspectFit(bitmap);
            // bitmap != bmp is an identity check: aspectFit returns its argument when no crop was
            // needed.
            if (compress || !TextUtils.equals(mimeType, "image/jpeg") || bitmap != bmp)
            {
                if (bmp == null)
                {
                    return;
                }
                File file = new File(filePath);
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            }

        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Center crop that keeps the full height when the image is too wide and the full width when it
     * is too tall. 1000x500 to 4:3 gives width (int)(500*4/3) = 666 starting at x = 167, and
     * 600x1000 to 3:4 gives height 800 starting at y = 100. Once a crop happens the source is
     * recycled, so callers must use only the returned bitmap.
     */
    @NonNull
    public static Bitmap cropToAspect(@NonNull Bitmap bitmap, float destRatio)
    {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float ratio = 1.0f * bitmapWidth / bitmapHeight;
        if (destRatio == ratio)
        {
            return bitmap;
        }
        int destWidth;
        int destHeight;
        if (ratio > destRatio)
        {
            destWidth = (int)(bitmapHeight * destRatio);
            destHeight = bitmapHeight;
        } else
        {
            destHeight = (int)(bitmapWidth / destRatio);
            destWidth = bitmapWidth;
        }
        Bitmap createdBitmap = Bitmap.createBitmap(bitmap, Math.abs(destWidth - bitmapWidth) / 2,
            Math.abs(destHeight - bitmapHeight) / 2, destWidth, destHeight);
        if (!bitmap.isRecycled())
        {
            bitmap.recycle();
        }
        return createdBitmap;
    }

    /**
     * Applies the same snapping rules as fixAspectRatio and returns the input itself when no crop
     * is needed; otherwise it returns the cropped copy, with the input recycled.
     */
    private static Bitmap aspectFit(Bitmap bitmap)
    {
        if (bitmap == null)
        {
            return null;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float ratio = bitmapWidth * 1.0f / bitmapHeight;

        float fixRatio = 0f;
        if (Math.abs(ratio - 1.0f) < 0.05f || Math.abs(ratio - 4.0f / 3.0f) < 0.05f
            || Math.abs(ratio - 3.0f / 4.0f) < 0.05f || Math.abs(ratio - 16.0f / 9.0f) < 0.05f)
        {
            fixRatio = ratio;
        } else if (bitmapWidth < bitmapHeight)
        {
            fixRatio = 3.0f / 4.0f;
        } else if (bitmapWidth > bitmapHeight)
        {
            fixRatio = 4.0f / 3.0f;
        }

        if (fixRatio == ratio)
        {
            return bitmap;
        }
        return cropToAspect(bitmap, fixRatio);
    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees; normal, mirrored or missing
     * orientations and unreadable files give 0.
     */
    public static int readExifRotation(String path)
    {
        int rotate = 0;
        try
        {
            ExifInterface exif = new ExifInterface(path);
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (ori)
            {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                default:
                    rotate = 0;
                    break;
            }
        } catch (IOException e)
        {
        }
        return rotate;
    }
}
