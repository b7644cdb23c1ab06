/*
 * FrameLayout that clips its children to a rounded rectangle and can size itself to a
 * width-to-height ratio. Attributes from the elite styleable set the radius, which corners are
 * rounded, the ratio and an optional base height, and the setters change the same fields later.
 * onMeasure turns one known side into an exact measure spec for the other before normal measuring.
 * dispatchDraw clips the canvas only when the radius is positive.
 */
package com.uc.platform.elite.player.impl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.uc.platform.elite.R;

public class RoundCornerFrameLayout extends FrameLayout {
  /**
   * Public flags read in dispatchDraw. A change shows only on the next redraw, which the caller
   * must request.
   */
  public boolean topLeftEnabled = true;
  public boolean topRightEnabled = true;
  public boolean bottomLeftEnabled = true;
  public boolean bottomRightEnabled = true;
  private float cornerRadius = 0;
  /**
   * Both ratio parts must be above zero for onMeasure to resize. If either is 0, measuring is left
   * unchanged.
   */
  private float widthRatio = 0;
  private float heightRatio = 0;
  /**
   * Chooses which side drives the ratio: true derives the width from a height, false derives the
   * height from an exact width.
   */
  private boolean needDatumHeight = false;
  /**
   * When positive, this height in pixels is the base for the width. Otherwise the parent's exact
   * height is used.
   */
  private float datumHeightSize = 0;

  public RoundCornerFrameLayout(Context context) {
    this(context, null);
  }

  public RoundCornerFrameLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RoundCornerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setupAttributes(attrs);
  }

  private void setupAttributes(AttributeSet attrs) {
    TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.elite);
    cornerRadius = typedArray.getDimension(R.styleable.elite_cornerRadius, 0);
    topLeftEnabled = typedArray.getBoolean(R.styleable.elite_topLeftEnabled, true);
    topRightEnabled = typedArray.getBoolean(R.styleable.elite_topRightEnabled, true);
    bottomLeftEnabled = typedArray.getBoolean(R.styleable.elite_bottomLeftEnabled, true);
    bottomRightEnabled = typedArray.getBoolean(R.styleable.elite_bottomRightEnabled, true);

    widthRatio = typedArray.getFloat(R.styleable.elite_widthRatio, 0);
    heightRatio = typedArray.getFloat(R.styleable.elite_heightRatio, 0);
    needDatumHeight = typedArray.getBoolean(R.styleable.elite_needDatumHeight, false);
    datumHeightSize = typedArray.getDimension(R.styleable.elite_datumHeightSize, 0);
    typedArray.recycle();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    boolean canResize = widthRatio > 0 && heightRatio > 0;
    if (canResize) {
      if (needDatumHeight) {
        boolean isSizeModeExact = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
        // Without a base height or an exact height there is nothing to scale from, so the specs
        // pass through as given.
        if (datumHeightSize > 0 || isSizeModeExact) {
          float baseSize = datumHeightSize > 0 ? datumHeightSize : MeasureSpec.getSize(heightMeasureSpec);
          // The result is a width. For example, ratio 16:9 with base height 180 gives 180 / 9 * 16
          // = 320, forced as an exact width.
          int measureHeight = Math.round(baseSize / heightRatio * widthRatio);
          widthMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY);
        }
      } else {
        boolean isSizeModeExact = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
        if (isSizeModeExact) {
          int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
          // For example, exact width 320 with ratio 16:9 gives 320 / 16 * 9 = 180, forced as an
          // exact height. A width that is not exact leaves the height spec untouched.
          int measureHeight = Math.round(measureWidth / widthRatio * heightRatio);
          heightMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY);
        }
      }
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * The ratio setters do not request a layout, so requestLayout is needed for them to take effect.
   */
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

  @Override
  protected void dispatchDraw(Canvas canvas) {
    if (cornerRadius <= 0) {
      super.dispatchDraw(canvas);
    } else {
      int saveCount = canvas.save();
      Path path = new Path();
      RectF rectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
      // addRoundRect takes an x and y radius for each corner, clockwise from top left. Pairs 0-1,
      // 2-3, 4-5 and 6-7 are therefore top left, top right, bottom right and bottom left.
      float[] radius = { 0, 0, 0, 0, 0, 0, 0, 0 };
      if (topLeftEnabled) {
        radius[0] = radius[1] = cornerRadius;
      }
      if (topRightEnabled) {
        radius[2] = radius[3] = cornerRadius;
      }
      if (bottomRightEnabled) {
        radius[4] = radius[5] = cornerRadius;
      }
      if (bottomLeftEnabled) {
        radius[6] = radius[7] = cornerRadius;
      }
      path.addRoundRect(rectF, radius, Path.Direction.CW);
      // Children draw inside this clip, so nothing of theirs shows outside the rounded shape. The
      // save and restoreToCount pair limits the clip to this call.
      canvas.clipPath(path);
      super.dispatchDraw(canvas);
      canvas.restoreToCount(saveCount);
    }
  }

  /**
   * Unlike the ratio setters, this one redraws at once, since the radius only affects drawing.
   */
  public void setRadius(float radius) {
    cornerRadius = radius;
    invalidate();
  }

  public float getRadius() {
    return cornerRadius;
  }

}
