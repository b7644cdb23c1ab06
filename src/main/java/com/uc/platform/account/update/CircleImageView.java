/*
 * Shows its image cropped to a circle. onMeasure squares the view to its shorter measured side and
 * keeps half of that side as the radius. onDraw turns the current drawable into a bitmap, scales
 * it through a shader matrix so the bitmap's shorter side equals the diameter, and fills a circle
 * with that shader. onDraw relies on a measure pass having set the radius first, and it falls back
 * to normal image drawing when there is no drawable.
 */
package com.uc.platform.account.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class CircleImageView extends AppCompatImageView {
    //画笔
    private Paint mPaint;
    //缩放比例
    private float scale;
    //圆的半径
    private int radius;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // For example, 120 by 80 gives size 80 and radius 40, while an odd size of 81 also gives
        // radius 40.
        int size = Math.min(width, height);//宽高不统一时，选最小值
        radius = size / 2;

        setMeasuredDimension(size, size);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        mPaint = new Paint();
        //获取图片
        Drawable drawable = getDrawable();
        if (null != drawable) {
            // A BitmapDrawable supplies its bitmap directly; any other drawable type is rendered
            // into a bitmap first.
            Bitmap bitmap;
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                // With no intrinsic size the drawable is drawn at the view's diameter, and at
                // least 1 pixel, because a bitmap cannot have a zero dimension.
                int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(1, radius * 2);
                int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(1, radius * 2);
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas bitmapCanvas = new Canvas(bitmap);
                // The bounds are saved and put back so that drawing into the off-screen bitmap
                // does not move the drawable inside the view.
                Rect oldBounds = drawable.copyBounds();
                drawable.setBounds(0, 0, w, h);
                drawable.draw(bitmapCanvas);
                drawable.setBounds(oldBounds);
            }
            //初始化着色器（BitmapShader），Bitmap作为着色器的参数
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            //设置缩放比例
            scale = radius * 2.0f / Math.min(bitmap.getHeight(), bitmap.getWidth());
            //创建矩阵对象，缩放bitmap
            Matrix matrix = new Matrix();
            // The scale works from the top-left corner with no offset. For example, radius 50 and
            // a 200 by 300 bitmap give a scale of 0.5, so the image becomes 100 by 150 and the
            // circle covers its top 100 rows.
            matrix.setScale(scale, scale);
            //设置Matrix
            bitmapShader.setLocalMatrix(matrix);
            //设置着色器（shader）
            mPaint.setShader(bitmapShader);
            //根据控件的尺寸计算中心点(x,y)坐标和半径。
            canvas.drawCircle(radius, radius, radius, mPaint);
        } else {
            super.onDraw(canvas);
        }
    }
}
