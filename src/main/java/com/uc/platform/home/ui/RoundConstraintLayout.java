/*
 * A ConstraintLayout with rounded corners, each with its own radius. The constructor reads the
 * radii from XML and, if the background is a plain color or a bitmap, replaces it once with a
 * rounded copy. At draw time the children are drawn into an offscreen layer, each corner with a
 * positive radius is erased by filling the area between the corner and its arc with a
 * destination-out paint, and the layer is then merged back. The radii are fixed after
 * construction, since no setter changes them.
 */
package com.uc.platform.home.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.uc.platform.home.R;

public class RoundConstraintLayout extends ConstraintLayout {
    /**
     * Corner radii in pixels from the XML dimensions; 0 leaves that corner square.
     */
    private float topLeftRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    private float topRightRadius;
    private Paint fillPaint;
    private Paint layerPaint;

    public RoundConstraintLayout(@NonNull Context context) {
        this(context, null);
    }

    public RoundConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        // DST_OUT removes layer pixels wherever this paint fills, so its white color never shows;
        // only its opaque coverage matters.
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        this.layerPaint = new Paint();
        // Plain paint for saveLayer, so the layer is merged back without any blending mode.
        layerPaint.setXfermode(null);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundConstraintLayout, defStyleAttr, 0);
        int N = a.getIndexCount();

        float radius;
        for(int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            // The single radius attribute sets all four corners and ends the loop, so corner
            // attributes read before it are overwritten and those after it are never read.
            if (attr == R.styleable.RoundConstraintLayout_radius) {
                radius = a.getDimension(attr, 0.0F);
                topLeftRadius = topRightRadius = bottomRightRadius = bottomLeftRadius = radius;
                break;
            }

            if (attr == R.styleable.RoundConstraintLayout_topLeftRadius) {
                topLeftRadius = a.getDimension(attr, 0.0F);
            } else if (attr == R.styleable.RoundConstraintLayout_topRightRadius) {
                topRightRadius = a.getDimension(attr, 0.0F);
            } else if (attr == R.styleable.RoundConstraintLayout_bottomLeftRadius) {
                bottomLeftRadius = a.getDimension(attr, 0.0F);
            } else if (attr == R.styleable.RoundConstraintLayout_bottomRightRadius) {
                bottomRightRadius = a.getDimension(attr, 0.0F);
            }
        }

        a.recycle();
        // The background is rounded only here; one set later is drawn as given, and since it is
        // drawn outside the layer, dispatchDraw does not cut its corners.
        Drawable mBackgroundDrawable = getBackground();
        if (mBackgroundDrawable instanceof ColorDrawable) {
            int mBackgroundColor = ((ColorDrawable) mBackgroundDrawable).getColor();
            // 背景颜色作为控件背景
            radius = topLeftRadius;
            // RoundRectShape takes x and y radius pairs clockwise from top-left; for example
            // top-left 8 and the rest 0 gives {8,8,0,0,0,0,0,0}.
            float radii[] = {radius, radius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
            RoundRectShape roundRectShape = new RoundRectShape(radii,null,null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
            shapeDrawable.getPaint().setAntiAlias(true);
            shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
            shapeDrawable.getPaint().setColor(mBackgroundColor);
            setBackgroundDrawable(shapeDrawable);
        } else if (mBackgroundDrawable instanceof BitmapDrawable) {
            // Bitmap backgrounds use only the top-left radius for all four corners, measured in
            // bitmap pixels rather than view pixels.
            Bitmap bitmap = ((BitmapDrawable) mBackgroundDrawable).getBitmap();
            //将bitmap作为控件背景
            radius = topLeftRadius;
            //构造一个同等比例的bitmap
            Bitmap bitmap1 = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap1);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            Rect rect = new Rect(0, 0, bitmapWidth, bitmapHeight);
            RectF rectF = new RectF(rect);
            canvas.drawARGB(0, 0, 0, 0);//当色值全为0时，是透明色，不会影响。
            // The round rect marks the area to keep; with SRC_IN the bitmap then lands only where
            // that shape was drawn, leaving the corners transparent.
            canvas.drawRoundRect(rectF, radius, radius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            setBackgroundDrawable(new BitmapDrawable(bitmap1));
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // With no rounded corner, drawing skips the offscreen layer entirely.
        if (topLeftRadius == 0 && topRightRadius == 0 && bottomLeftRadius == 0 && bottomRightRadius == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // 画布按照控件大小且是离屏缓冲
        canvas.saveLayer(new RectF(0, 0, (float) canvas.getWidth(),
            (float) canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);
        // 将要绘制的控件绘制到一个临时层
        super.dispatchDraw(canvas);
        //绘制完成四个角的弧形
        if (topLeftRadius > 0) {
            // Top-left wedge: from (0,r) to the corner and out to (r,0), then the arc of the
            // circle in the box 0..2r runs from its top point back to its left point; with r = 10
            // this is the sliver outside a quarter circle of radius 10.
            Path path = new Path();
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            path.arcTo(new RectF(0, 0, 2*topLeftRadius, 2*topLeftRadius),-90,-90);
            path.close();
            canvas.drawPath(path, fillPaint);
        }
        if (topRightRadius > 0) {
            // Right and bottom corners are placed by the view size, while the layer covers the
            // canvas size.
            int displayWidth = getWidth();
            Path path = new Path();
            path.moveTo(displayWidth - topRightRadius, 0);
            path.lineTo(displayWidth, 0);
            path.lineTo(displayWidth, topRightRadius);
            // The arc starts at angle 0, the point (w, r) already reached, and sweeps
            // counterclockwise to (w-r, 0), closing the top-right wedge.
            path.arcTo(new RectF(displayWidth - 2*topRightRadius, 0, displayWidth, 2*topRightRadius),
                0, -90);
            path.close();
            canvas.drawPath(path, fillPaint);
        }

        if (bottomLeftRadius > 0) {
            int displayHeight = getHeight();
            Path path = new Path();
            path.moveTo(0, displayHeight - bottomLeftRadius);
            path.lineTo(0, displayHeight);
            path.lineTo(bottomLeftRadius, displayHeight);
            // From (r, h) the arc starts at 90 degrees, which is that same point, and sweeps to
            // 180, the point (0, h-r).
            path.arcTo(new RectF(0, displayHeight - 2*bottomLeftRadius, 2*bottomLeftRadius, displayHeight),
                90, 90);
            path.close();
            canvas.drawPath(path, fillPaint);
        }

        if (bottomRightRadius > 0) {
            int displayHeight = getHeight();
            int displayWidth = getWidth();
            Path path = new Path();
            path.moveTo(displayWidth - bottomRightRadius, displayHeight);
            path.lineTo(displayWidth, displayHeight);
            path.lineTo(displayWidth, displayHeight - bottomRightRadius);
            // Here the arc starts at (w, h-r), angle 0, and sweeps to (w-r, h) at 90 degrees.
            path.arcTo(new RectF(displayWidth - 2*bottomRightRadius, displayHeight - 2*bottomRightRadius,
                displayWidth, displayHeight),
                0, 90);
            path.close();
            canvas.drawPath(path, fillPaint);
        }
        // Restoring merges the layer, with the corner wedges erased, onto the real canvas.
        canvas.restore();
    }
}
