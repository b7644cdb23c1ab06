/*
 * Small view helpers: thumbnail loading into an ImageView, circle drawables, file-URI prefixing, a
 * global click debounce and a status bar height lookup. lastActionTime and the cached height are
 * static, so all callers share one debounce window and one height for the life of the process.
 */
package com.uc.lamy.image;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.uc.lamy.selector.bean.Image;
import com.uc.lamy.selector.bean.Video;
import com.uc.lamy.util.DisplayHelper;
import com.uc.lamy.util.ImageLoader;

public final class ViewUtils {
    private static long lastActionTime;

    private static int statusBarHeight = 0;
    private static boolean statusBarHeightCached = false;

    public static void loadThumbnail(Image image, ImageView view, int size) {
        if (image == null) {
            return;
        }

        // The view is tagged with the image path before loading starts.
        view.setTag(image.path);
        // Plain images, and videos that have a thumbnail, load thumbnailPath as a file URI from
        // the memory cache only; only a video with no thumbnail goes to ImageLoader at the
        // requested size.
        if (!(image instanceof Video) || !TextUtils.isEmpty(image.thumbnailPath)) {
            String uri = toFileUri(image.thumbnailPath);
            DisplayHelper.display(uri, uri + "@thumbnail", view, DisplayHelper.memoryOnly);
        } else {
            ImageLoader.loadImage(image, view, size);
        }
    }

    public static ShapeDrawable createCircleDrawable(int color, int width, int height, boolean fill, int strokeWidth) {
        ArcShape shape = new ArcShape(0.0F, 360.0F);
        ShapeDrawable drawable = new ShapeDrawable(shape);
        // The intrinsic size adds the stroke width, e.g. a 20x20 circle with a 2 px stroke reports
        // 22x22.
        drawable.setIntrinsicWidth(width + strokeWidth);
        drawable.setIntrinsicHeight(height + strokeWidth);
        drawable.getPaint().setColor(color);
        if (fill) {
            drawable.getPaint().setStyle(Paint.Style.FILL);
        } else {
            drawable.getPaint().setStyle(Paint.Style.STROKE);
            drawable.getPaint().setStrokeWidth((float) strokeWidth);
        }
        return drawable;
    }

    public static String toFileUri(String filePath) {
        return !TextUtils.isEmpty(filePath) && !filePath.startsWith("file://") ? "file://" + filePath : filePath;
    }

    public static boolean isFastClick() {
        // The window runs from the last accepted click, not the last call: calls at 10000, 11000
        // and 12000 ms give false, true, false, because only a false result records the time.
        if (lastActionTime > 0L && SystemClock.elapsedRealtime() - lastActionTime < 1500) {
            return true;
        } else {
            lastActionTime = SystemClock.elapsedRealtime();
            return false;
        }
    }

    public static int getStatusBarHeight(Context context) {
        if (statusBarHeightCached) {
            return statusBarHeight;
        }

        try {
            // Reads the platform's internal status_bar_height resource id by reflection; any
            // failure, including a null context, falls back to the estimate.
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object obj = dimenClass.newInstance();

            int statusBarHeightId =
                    (Integer) dimenClass.getField("status_bar_height").get(obj);

            statusBarHeight = context.getResources().getDimensionPixelSize(
                    statusBarHeightId);
            statusBarHeightCached = true;
        } catch (Exception e) {
            statusBarHeight = estimateStatusBarHeight(context);
            // The estimate is cached as well, so a failed lookup is never retried.
            statusBarHeightCached = true;
        }
        return statusBarHeight;
    }

    private static int estimateStatusBarHeight(Context context) {
        int height = 0;
        try {
            if (context != null) {
                DisplayMetrics metrics = context.getResources()
                        .getDisplayMetrics();
                // 25 dp in pixels, e.g. density 3.0 gives 75; a null context gives 0.
                height = Math.round(25.0F * metrics.density);
            }
        } catch (Exception e) {
        }
        return height;
    }
}
