/*
 * Sizes an image view to a width:height ratio taken from XML attributes or setters. Each
 * constructor ends in the three-argument one, which loads the ratios and the datumHeight flag into
 * fields. onMeasure reads those fields on each pass. When both ratios are positive and the base
 * dimension is exact, it replaces the other spec with an exact derived size.
 */
package com.uc.platform.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.uc.platform.res.R;

public class RatioImageView extends AppCompatImageView {

    @SuppressWarnings("unused")
    public RatioImageView(Context context) {
        this(context, null);
    }

    @SuppressWarnings("unused")
    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAttributes(attrs);
    }

    /**
     * These are the ratio parts. If either is zero or below, which is the default, measuring is
     * left to the superclass.
     */
    private float widthRatio = 0.0f;
    private float heightRatio = 0.0f;
    /**
     * True makes height the base and derives width from it. False does the reverse.
     */
    private boolean datumHeight = false;

    private void setupAttributes(AttributeSet attrs) {
        final TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        widthRatio = typedArray.getFloat(R.styleable.RatioImageView_widthRatio, 0.0f);
        heightRatio = typedArray.getFloat(R.styleable.RatioImageView_heightRatio, 0.0f);
        datumHeight = typedArray.getBoolean(R.styleable.RatioImageView_datumHeight, false);
        typedArray.recycle();
    }

    // With both ratios set, derives the other dimension from the exact one:
    // width from height when datumHeight is set, otherwise height from width.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widthRatio > 0 && heightRatio > 0) {
            if (datumHeight) {
                // A base spec of AT_MOST or UNSPECIFIED passes through unchanged.
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                    // Example: an exact height of 300 with widthRatio 4 and heightRatio 3 gives
                    // 300 / 3 * 4 = 400, which becomes an exact width.
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(MeasureSpec.getSize(heightMeasureSpec) / heightRatio * widthRatio), MeasureSpec.EXACTLY);
                }
            } else {
                if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(MeasureSpec.getSize(widthMeasureSpec) / widthRatio * heightRatio), MeasureSpec.EXACTLY);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The setters only store the value, which is read on the next onMeasure pass.
     */
    @SuppressWarnings("unused")
    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    @SuppressWarnings("unused")
    public void setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
    }

    @SuppressWarnings("unused")
    public void setDatumHeight(boolean datumHeight) {
        this.datumHeight = datumHeight;
    }
}
