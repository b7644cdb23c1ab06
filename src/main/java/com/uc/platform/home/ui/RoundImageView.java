/*
 * An ImageView that keeps a set aspect ratio and draws its image clipped to a rounded rectangle,
 * optionally inside a solid border. onMeasure turns an exact size on one axis into an exact size
 * on the other from the two ratios. onDraw first fills the full rounded rect with the border
 * color, then clips to the same shape inset by the border width and lets the image draw inside it.
 * The path, rect and paint are reused across draws rather than made per frame.
 */
package com.uc.platform.home.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.uc.platform.home.R;

/**
 * Round radius ImageView, could support border.
 */
public class RoundImageView extends AppCompatImageView {
    /**
     * Ratios take effect only when both are above 0; datumHeight makes the height the fixed side.
     */
    private float widthRatio = 0f;
    private float heightRatio = 0f;
    private boolean datumHeight = false;
    private float radius = 0f;
    private float borderWidth = 0f;
    private int borderColor = 0;

    private final Path path = new Path();
    private final RectF rectF = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAttributes(attrs);
    }

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every attribute defaults to 0 or false, which turns off the ratio, the rounding and the
     * border.
     */
    private void setupAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        this.widthRatio = a.getFloat(R.styleable.RoundImageView_widthRatio, 0f);
        this.heightRatio = a.getFloat(R.styleable.RoundImageView_heightRatio, 0f);
        this.datumHeight = a.getBoolean(R.styleable.RoundImageView_datumHeight, false);
        this.radius = a.getDimension(R.styleable.RoundImageView_cornerRadius, 0f);
        this.borderWidth = a.getDimension(R.styleable.RoundImageView_borderWidth, 0f);
        this.borderColor = a.getColor(R.styleable.RoundImageView_borderColor, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widthRatio > 0 && heightRatio > 0) {
            if (datumHeight) {
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                    int height = MeasureSpec.getSize(heightMeasureSpec);
                    // Example: widthRatio 16, heightRatio 9 and an exact height of 90 give a width
                    // of 90 / 9 * 16 = 160.
                    int width = Math.round(height / heightRatio * widthRatio);
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                }
            } else {
                // If the fixed side is not exact, both specs pass through unchanged and the ratio
                // is ignored.
                if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
                    int width = MeasureSpec.getSize(widthMeasureSpec);
                    int height = Math.round(width / widthRatio * heightRatio);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The setters only store values; these are read at the next measure or draw the view goes
     * through.
     */
    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    public void setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
    }

    public void setDatumHeight(boolean datumHeight) {
        this.datumHeight = datumHeight;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //border
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.FILL);
            path.reset();
            rectF.set(0f, 0f, getWidth(), getHeight());
            path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
            canvas.drawPath(path, borderPaint);
        }

        //real drawable
        path.reset();
        // Inset by borderWidth on every side, so a zero border clips to the full view bounds.
        rectF.set(borderWidth, borderWidth, getWidth() - borderWidth, getHeight() - borderWidth);
        path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        // 通过clipPath抹平四个角
        canvas.clipPath(path);

        // Any error from drawing the image is printed and dropped, so the border can still show
        // without the image.
        try {
            super.onDraw(canvas);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
