/*
 * Extends SeekBar by drawing semicircular end caps outside the padded track, then the normal
 * progress and thumb, then small dots at the values held in points. setProgressHeight sets both
 * the cap size and an equal horizontal padding, so the caps sit exactly in the padding around the
 * track. The left cap is layered as background, secondary and then progress color. The right cap
 * shows the secondary color only once secondary progress reaches max. Dots are placed with the
 * same linear mapping as the track, and a dot is skipped when it lies close to the current
 * progress position.
 */
package com.uc.platform.elite.player.impl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.widget.SeekBar;

import com.uc.platform.elite.R;
import com.uc.platform.elite.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 进度条控件，可在进度条上绘制圆点。
 */
public final class PointSeekBar extends SeekBar {

    private final int backgroundColor;

    private final int progressColor;

    private final int secondaryColor;

    /**
     * Values on the same scale as progress, each turned into an x position by pointX.
     */
    private final List<Integer> points = new ArrayList<>();

    private int progressHeight;

    /**
     * A radius of zero or less turns dot drawing off.
     */
    private float pointRadius = 0f;

    private Paint mPaint;

    private RectF leftRect;

    private RectF rightRect;

    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PointSeekBar(final Context context) {
        super(context);

        setBackground(null);

        // setSplitTrack exists from API 21 on; turning it off keeps the track continuous under the
        // thumb.
        if (Build.VERSION.SDK_INT >= 21) {
            setSplitTrack(false);
        }

        setProgressDrawable(
            ViewUtils.getDrawable(R.drawable.elite_playback_seekbar_progress));
        setThumb(ViewUtils.getDrawable(R.drawable.elite_playback_seekbar_thumb));

        backgroundColor = ViewUtils.getColor(R.color.elite_playback_seekbar_background);
        progressColor = ViewUtils.getColor(R.color.elite_playback_theme_color);
        secondaryColor = ViewUtils.getColor(R.color.elite_playback_seekbar_second_progress);
    }

    @Override
    protected final synchronized void onDraw(final Canvas canvas) {
        if (mPaint == null) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setStyle(Paint.Style.FILL);
        }
        // The left cap is built from progressHeight on the first draw only, so it must be final
        // by then. The right cap is rebuilt on every draw to follow the current width.
        if (leftRect == null) {
            leftRect = new RectF(0, 0, progressHeight, progressHeight);
            // With progressHeight 20 the rect spans x 10..30, so its left half covers 10..20 and
            // ends where the 20-pixel padding starts.
            leftRect.offset(progressHeight / 2f, 0);
        }
        if (rightRect == null) {
            rightRect = new RectF();
        }
        rightRect.set(getWidth() - progressHeight, 0, getWidth(), progressHeight);
        // With progressHeight 20 this spans width-30..width-10, and its right half covers
        // width-20..width-10, beginning where the right padding starts.
        rightRect.offset(-progressHeight / 2f, 0);
        mPaint.setColor(backgroundColor);
        canvas.drawArc(leftRect, 90, 180, true, mPaint);
        if (getSecondaryProgress() > 0) {
            mPaint.setColor(secondaryColor);
            // Any buffered amount colours the left cap with the secondary color over the
            // background.
            canvas.drawArc(leftRect, 90, 180, true, mPaint);
        }

        mPaint.setColor(progressColor);
        // The progress color always covers the left cap last, so the left end looks filled even at
        // progress zero.
        canvas.drawArc(leftRect, 90, 180, true, mPaint);

        mPaint.setColor(backgroundColor);
        canvas.drawArc(rightRect, 270, 180, true, mPaint);
        // The right cap turns secondary only when secondary progress reaches max, matching a fully
        // buffered track.
        if (getSecondaryProgress() >= getMax()) {
            mPaint.setColor(secondaryColor);
            canvas.drawArc(rightRect, 270, 180, true, mPaint);
        }

        // The superclass draws the progress drawable and thumb inside the padding after the caps,
        // and the dots are drawn over everything.
        super.onDraw(canvas);

        drawPoints(canvas);
    }

    private void drawPoints(final Canvas canvas) {
        if (pointRadius <= 0) {
            return;
        }
        final float midY = getHeight() / 2f;
        for (final Integer point : points) {
            final float midX = pointX(point);
            // A dot is skipped when it would fit inside a circle of radius progressHeight/2 around
            // the progress position; with height 20 and radius 3 that means within 7 pixels.
            if (!(Math.abs(midX - pointX(getProgress())) <= progressHeight / 2f - pointRadius)) {
                canvas.drawCircle(midX, midY, pointRadius, pointPaint);
            }
        }
    }

    private float pointX(final int point) {
        // Maps 0..max linearly onto progressHeight..width-progressHeight; for width 220, height
        // 20, max 100 and point 50 this gives 180/100×50+20 = 110.
        return (getWidth() - progressHeight * 2f) / getMax() * point + progressHeight;
    }

    /**
     * 设置进度条的高度
     *
     * @param size 高度
     */
    public final void setProgressHeight(final int size) {
        progressHeight = size;
        // Equal side padding gives the two caps room outside the track that the superclass draws.
        setPadding(progressHeight, 0, progressHeight, 0);
    }

    public final int getProgressHeight() {
        return progressHeight;
    }

    public final void setPointColor(final int color) {
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(color);
    }

    public final void setPointRadius(final float radius) {
        this.pointRadius = radius;
    }
}
