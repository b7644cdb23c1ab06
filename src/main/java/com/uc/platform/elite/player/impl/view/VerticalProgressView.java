/*
 * Draws a vertical pill-shaped track and a fill whose length is progress divided by max of the
 * view height, using one circle-sized rect for the top cap and the same rect translated to the far
 * end for the bottom cap. setMax and setProgress store values and schedule a redraw. The rotated
 * flag mirrors the fill so that it grows from the bottom edge.
 */
package com.uc.platform.elite.player.impl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.uc.platform.elite.R;
import com.uc.platform.elite.util.ViewUtils;

public final class VerticalProgressView extends View {

    private final int backgroundColor;

    private final int progressColor;

    private final boolean rotated;

    private Paint mPaint;

    private int mMax;

    private int mProgress;

    private RectF rect;

    public VerticalProgressView(final Context context, final boolean rotated) {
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
        final int height = getHeight();
        // Cap radius is half the width, truncated, so a width of 9 gives radius 4.
        final int width = (int) (getWidth() / 2.0f);
        rect.set(0, 0, width * 2, width * 2);
        // The track is drawn only when the height holds both caps.
        if (height >= width * 2) {
            mPaint.setColor(backgroundColor);
            // Sweeping 180 degrees from 180 gives the top half of the circle.
            canvas.drawArc(rect, 180, 180, true, mPaint);
            canvas.drawRect(0, width, width * 2, height - width, mPaint);
            canvas.save();
            // The translate moves the rect to the bottom, and save/restore undo it for the later
            // draws.
            canvas.translate(0, height - width * 2);
            canvas.drawArc(rect, 0, 180, true, mPaint);
            canvas.restore();
        }

        final float progressWidth;
        if (mMax > 0) {
            // Despite its name this is a length along the height; height 300 with progress 1 of
            // max 3 gives 100 pixels.
            progressWidth = height * (mProgress / (float) mMax);
        } else {
            // A max of zero or less means no fill and no division by zero.
            progressWidth = 0;
        }
        // The fill is drawn only once it is at least one cap diameter long.
        if (progressWidth >= width * 2) {
            if (rotated) {
                // Rotating about the centre mirrors the fill so it grows upward from the bottom.
                canvas.rotate(180.0f, getWidth() / 2.0f, getHeight() / 2.0f);
            }
            mPaint.setColor(progressColor);
            canvas.drawArc(rect, 180, 180, true, mPaint);
            canvas.drawRect(0, width, width * 2, progressWidth - width, mPaint);
            canvas.save();
            canvas.translate(0, progressWidth - width * 2);
            canvas.drawArc(rect, 0, 180, true, mPaint);
            canvas.restore();
        }
    }

    public final void setMax(final int max) {
        mMax = max;
        // postInvalidate allows the update to come from a thread other than the UI thread.
        postInvalidate();
    }

    public final void setProgress(final int progress) {
        mProgress = progress;
        postInvalidate();
    }
}
