/*
 * Draws a horizontal pill-shaped track and a pill-shaped fill whose length is progress divided by
 * max of the view width. Both shapes are built from one circle-sized rect: its left half makes the
 * left cap, a rectangle makes the middle, and the same rect translated to the far end makes the
 * right cap. setMax and setProgress only store values and schedule a redraw. The rotated flag
 * mirrors the fill so that it grows from the right edge.
 */
package com.uc.platform.elite.player.impl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.uc.platform.elite.R;
import com.uc.platform.elite.util.ViewUtils;

public final class HorizontalProgressView extends View {

    private final int backgroundColor;

    private final int progressColor;

    private final boolean rotated;

    private Paint mPaint;

    private int mMax;

    private int mProgress;

    private RectF rect;

    public HorizontalProgressView(final Context context, final boolean rotated) {
        super(context);
        this.rotated = rotated;

        setBackground(null);

        backgroundColor = ViewUtils.getColor(R.color.elite_playback_seekbar_background);
        progressColor = ViewUtils.getColor(R.color.elite_playback_theme_color);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);

        rect = new RectF();
    }

    @Override
    protected final void onDraw(final Canvas canvas) {
        final int width = getWidth();
        // Cap radius is half the height, truncated, so a height of 11 gives radius 5 and a cap
        // diameter of 10.
        final int height = (int) (getHeight() / 2.0f);
        // One square of side twice the radius, anchored at the left edge, is reused for every cap.
        rect.set(0, 0, height * 2, height * 2);
        // The track is drawn only when the width holds both caps, so a view narrower than its own
        // height shows nothing.
        if (width >= height * 2) {
            mPaint.setColor(backgroundColor);
            // Sweeping 180 degrees from 90 gives the left half of the circle.
            canvas.drawArc(rect, 90, 180, true, mPaint);
            canvas.drawRect(height, 0, width - height, height * 2, mPaint);
            canvas.save();
            // The translate moves the same rect to the right end, and save/restore keep that shift
            // off the later draws.
            canvas.translate(width - height * 2, 0);
            canvas.drawArc(rect, 270, 180, true, mPaint);
            canvas.restore();
        }

        final float progressWidth;
        if (mMax > 0) {
            // For example, width 200, progress 30 and max 120 give a fill 50 pixels long.
            progressWidth = width * (mProgress / (float) mMax);
        } else {
            // A max of zero or less yields no fill and avoids dividing by zero.
            progressWidth = 0;
        }
        // The fill appears only once it spans a full cap diameter, so with radius 5 any fill
        // shorter than 10 pixels is hidden.
        if (progressWidth >= height * 2) {
            if (rotated) {
                // Rotating about the view centre mirrors the fill so it starts at the right end.
                canvas.rotate(180.0f, getWidth() / 2.0f, getHeight() / 2.0f);
            }
            mPaint.setColor(progressColor);
            canvas.drawArc(rect, 90, 180, true, mPaint);
            canvas.drawRect(height, 0, progressWidth - height, height * 2, mPaint);
            canvas.save();
            canvas.translate(progressWidth - height * 2, 0);
            canvas.drawArc(rect, 270, 180, true, mPaint);
            canvas.restore();
        }
    }

    public final void setMax(final int max) {
        mMax = max;
        // postInvalidate lets these setters be called from threads other than the UI thread.
        postInvalidate();
    }

    public final void setProgress(final int progress) {
        mProgress = progress;
        postInvalidate();
    }
}
