/*
 * A text view for recording time that can draw a small red dot inside the left quarter of its
 * width. The dot is drawn only when showDot is set and the trimmed text is not empty. toggleDot
 * flips the flag and requests a redraw, while setRefresh sets it without one.
 */
package com.uc.aloha.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.uc.aloha.framework.base.util.DisplayUtil;

public class RecordTimeTextView extends TextView {
    private boolean showDot;
    private int spareWidth;

    private RecordTimeTextView(Context context, AttributeSet attributeset, int defStyleAttr) {
        super(context, attributeset, 0);
        spareWidth = 0;
    }

    public RecordTimeTextView(Context context) {
        this(context, null);
    }

    public RecordTimeTextView(Context context, AttributeSet attributeset) {
        this(context, attributeset, 0);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(getText().toString().trim()) && showDot) {
            // Example with density 1 and width 200: the dot centre is at x 50-2 = 48 with radius
            // 2, sitting half a dp below the vertical middle.
            int i = getWidth() / 4;
            int j = DisplayUtil.dpToPx(2f);
            Paint paint = new Paint();
            paint.setColor(0xfff7534f);
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(i - DisplayUtil.dpToPx(2f), getMeasuredHeight() / 2 + DisplayUtil.dpToPx(0.5f), j, paint);
        }
    }

    public final void toggleDot() {
        boolean flag;
        if (!showDot) {
            flag = true;
        } else {
            flag = false;
        }
        showDot = flag;
        // postInvalidate can be called from threads other than the UI thread.
        postInvalidate();
    }

    public void setRefresh(boolean flag) {
        // No redraw is requested, so the change appears at the next draw.
        showDot = flag;
    }
}
