/*
 * LinearLayout that clips its children to a rounded rectangle and can size itself to a
 * width-to-height ratio. The radius, the enabled corners, the ratio and an optional base height
 * come from the elite styleable attributes, and setters can replace them. onMeasure rewrites one
 * measure spec from the other side before the normal linear measuring runs. dispatchDraw adds a
 * clip only for a positive radius.
 */
package com.uc.platform.elite.player.impl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.uc.platform.elite.R;

public class RoundCornerLinearLayout extends LinearLayout {
  /**
   * Corner flags read on every dispatchDraw. Changing them does not redraw by itself.
   */
  public boolean topLeftEnabled = true;
  public boolean topRightEnabled = true;
  public boolean bottomLeftEnabled = true;
  public boolean bottomRightEnabled = true;
  private float cornerRadius = 0;
  /**
   * Resizing happens only when widthRatio and heightRatio are both above zero. A 0 in either turns
   * it off.
   */
  private float widthRatio = 0;
  private float heightRatio = 0;
  /**
   * When true the width follows a height, and when false the height follows an exact width.
   */
  private boolean needDatumHeight = false;
  /**
   * A positive value is the height in pixels the width is computed from. At 0 the parent's exact
   * height is used instead.
   */
  private float datumHeightSize = 0;

  public RoundCornerLinearLayout(Context context) {
    this(context, null);
  }

  public RoundCornerLinearLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RoundCornerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // If there is neither a base height nor an exact height spec, measuring proceeds with the
        // original specs.
        if (datumHeightSize > 0 || isSizeModeExact) {
          float baseSize = datumHeightSize > 0 ? datumHeightSize : MeasureSpec.getSize(heightMeasureSpec);
          // This value becomes the width. For example, base height 90 with ratio 4:3 gives 90 / 3
          // * 4 = 120 as an exact width.
          int measureHeight = Math.round(baseSize / heightRatio * widthRatio);
          widthMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY);
        }
      } else {
        boolean isSizeModeExact = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
        if (isSizeModeExact) {
          int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
          // For example, exact width 400 with ratio 2:1 gives 400 / 2 * 1 = 200 as an exact
          // height. Otherwise the height spec stays as passed.
          int measureHeight = Math.round(measureWidth / widthRatio * heightRatio);
          heightMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY);
        }
      }
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * Ratio changes apply only after a new layout, which these setters do not request.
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
      // Eight entries hold x and y radii for top left, top right, bottom right and bottom left, in
      // that clockwise order. Disabled corners keep 0 and stay square.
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
      // The clip applies to all children drawn by super.dispatchDraw. Restoring to saveCount
      // removes it afterward, so later drawing is unclipped.
      canvas.clipPath(path);
      super.dispatchDraw(canvas);
      canvas.restoreToCount(saveCount);
    }
  }

  /**
   * invalidate is called here because the radius changes only drawing, not size.
   */
  public void setRadius(float radius) {
    cornerRadius = radius;
    invalidate();
  }

  public float getRadius() {
    return cornerRadius;
  }

}
