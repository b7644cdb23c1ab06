/*
 * Draws a flat horizontal progress bar. The whole view is filled with a background color, then a
 * left-aligned rectangle in the theme color covers mProgress / mMax of the width. setMax and
 * setProgress only store the value and request a redraw through postInvalidate, so they may be
 * called from a non-UI thread.
 */
package com.uc.platform.elite.player.impl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.uc.platform.elite.R;
import com.uc.platform.elite.util.ViewUtils;

public final class PlaybackProgressBar extends View {
    private final int backgroundColor;
    private final int progressColor;
    private Paint mPaint;
    private int mMax;
    private int mProgress;

    public PlaybackProgressBar(Context context) {
        super(context);
        setBackground(null);
        backgroundColor = ViewUtils.getColor(R.color.elite_playback_bottom_progress_background);
        progressColor = ViewUtils.getColor(R.color.elite_playback_theme_color);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        mPaint.setColor(backgroundColor);
        canvas.drawRect(0, 0, width, height, mPaint);
        float progressWidth = 0f;
        if (mMax > 0) {
            // Multiplying by 1.0f first keeps the division in float. For example, progress 250 of
            // max 1000 on a 400 px view gives 100 px. With mMax at 0 or less the bar stays empty
            // and no division happens.
            progressWidth = 1.0f * mProgress / mMax * width;
        }
        mPaint.setColor(progressColor);
        canvas.drawRect(0, 0, progressWidth, height, mPaint);
    }

    public final void setMax(int max) {
        mMax = max;
        postInvalidate();
    }

    public final void setProgress(int progress) {
        mProgress = progress;
        postInvalidate();
    }
}
