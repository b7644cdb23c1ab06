/*
 * A FrameLayout that paints one rounded rectangle filling its measured size, with fill color and
 * corner radius read once from the ColorTextView styleable attributes when constructed.
 */
package com.uc.platform.framework.toast;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.uc.platform.res.R;

public class CornerFrameLayout extends FrameLayout {

  private int backgroundColor;

  private int cornerSize;

  public CornerFrameLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CornerFrameLayout(Context context) {
    this(context, null);
  }

  public CornerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Only attributes actually set are iterated, so an unset attribute leaves its field at 0: a
    // transparent fill or square corners.
    TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ColorTextView, defStyleAttr, 0);
    int n = typedArray.getIndexCount();
    for (int i = 0; i < n; i++) {
      int attr = typedArray.getIndex(i);
      if (attr == R.styleable.ColorTextView_ctvBackground) {
        backgroundColor = typedArray.getColor(attr, Color.parseColor("#C7252525"));
      } else if (attr == R.styleable.ColorTextView_ctvCornerSize) {
        float density = context.getResources().getDisplayMetrics().density;
        // The value is treated as dp and rounded to pixels: 30 at density 1.5 gives 45 + 0.5 =
        // 45.5, truncated to 45.
        cornerSize = (int) (typedArray.getInt(attr, 30) * density + 0.5f);
      }
    }
    typedArray.recycle();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The rectangle is drawn after the superclass, so it covers anything the superclass painted; a
    // ViewGroup runs onDraw only if it has a background or has willNotDraw cleared.
    super.onDraw(canvas);
    Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
    p.setAntiAlias(true);
    p.setColor(backgroundColor);
    canvas.drawRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), cornerSize, cornerSize, p);
  }
}
