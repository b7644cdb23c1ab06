/*
 * ImageView that clips its image to a rounded rectangle, optionally inside a solid border ring,
 * and can size itself to a width-to-height ratio. The ratio, base height, radius, border width and
 * border color come from the elite styleable attributes and can be changed through setters.
 * onMeasure follows the same ratio rules as the rounded layouts. onDraw reuses one Path and RectF
 * to fill the border shape, then clips the inset area before the image is drawn.
 */
package com.uc.platform.elite.player.impl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.uc.platform.elite.R;

public class RoundImageView extends ImageView {
    private int borderColor;
    private float radius;
    private float borderWidth;

    private float widthRatio = 0;
    private float heightRatio = 0;
    private boolean needDatumHeight = false;
    private float datumHeightSize = 0;

    private final Path path;
    private final RectF rectF;
    private final Paint borderPaint;

    /**
     * This is the only public constructor, so instances need an AttributeSet, as during layout
     * inflation.
     */
    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        path = new Path();
        rectF = new RectF();
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setupAttributes(attrs);
    }

    private void setupAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.elite);

        // Both ratio parts must be positive for onMeasure to resize the view.
        widthRatio = typedArray.getFloat(R.styleable.elite_widthRatio, 0);
        heightRatio = typedArray.getFloat(R.styleable.elite_heightRatio, 0);
        needDatumHeight = typedArray.getBoolean(R.styleable.elite_needDatumHeight, false);
        datumHeightSize = typedArray.getDimension(R.styleable.elite_datumHeightSize, 0);

        // One value serves as both the x and y radius of every corner, for both the border shape
        // and the image clip.
        radius = typedArray.getDimension(R.styleable.elite_cornerRadius, 0f);
        borderWidth = typedArray.getDimension(R.styleable.elite_borderWidth, 0f);
        // The default color 0 is fully transparent, so a border with width but no color is not
        // visible.
        borderColor = typedArray.getColor(R.styleable.elite_borderColor, 0);

        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean canResize = widthRatio > 0 && heightRatio > 0;
        if (canResize) {
            if (needDatumHeight) {
                boolean isSizeModeExact = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
                if (datumHeightSize > 0 || isSizeModeExact) {
                    float baseSize = datumHeightSize > 0 ? datumHeightSize : MeasureSpec.getSize(heightMeasureSpec);
                    // The result is used as a width. For example, base height 200 with ratio 3:4
                    // gives 200 / 4 * 3 = 150.
                    int measureHeight = Math.round(baseSize / heightRatio * widthRatio);
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY);
                }
            } else {
                boolean isSizeModeExact = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
                if (isSizeModeExact) {
                    int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
                    // For example, exact width 300 with ratio 1:1 gives an exact height of 300. A
                    // width that is not exact skips this step.
                    int measureHeight = Math.round(measureWidth / widthRatio * heightRatio);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setWidthRatio(float value) {
        widthRatio = value;
    }

    public void setHeightRatio(float value) {
        heightRatio = value;
    }

    public void setNeedDatumHeight(boolean value) {
        needDatumHeight = value;
    }

    public void setDatumHeightSize(float size) {
        datumHeightSize = size;
    }

    /**
     * These setters only store values, which onDraw or onMeasure read the next time they run. Call
     * invalidate or requestLayout to see the change.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The border is a filled rounded rectangle covering the whole view. The image is drawn on
        // top inside a smaller clip, which leaves a ring of borderWidth showing.
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.FILL);
            path.reset();
            rectF.set(0, 0, getWidth(), getHeight());
            path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
            canvas.drawPath(path, borderPaint);
        }

        path.reset();
        // Insetting by borderWidth on each side shrinks the clip. For example, a 100 px view with
        // border 4 clips the image to 4..96. With borderWidth 0 the clip covers the full view.
        rectF.set(borderWidth, borderWidth, getWidth() - borderWidth, getHeight() - borderWidth);
        path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        // The image is drawn after the clip is set, so its corners follow the rounded path.
        super.onDraw(canvas);
    }
}
