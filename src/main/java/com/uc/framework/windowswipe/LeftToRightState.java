/*
 * Swipes the host view to the right by driving its scrollX from 0 down to minus its measured
 * width. The helper in context supplies the touch-down point, slop, last touch position and
 * velocity tracker, and this state turns them into drag decisions and scroll deltas.
 * checkIfCanBeDrag and checkViewCanScroll decide whether a rightward move belongs to the window or
 * to a scrollable child, handleBeginDrag and handleDragging then move the host, and startScroll
 * finishes the motion with a Scroller. onScrollChanged and drawBehindView use the current offset
 * to reveal and shade the content uncovered on the left.
 */
package com.uc.framework.windowswipe;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Scroller;

import com.uc.framework.WindowSwipeHelper;

/**
 * 从左往右划开window
 */
public class LeftToRightState extends WindowSwipeState {

    @Override
    public void onScrollChanged(int l, int t) {
        // Percentage of the width uncovered, e.g. scrollX -250 on a 1000 px host gives 0.25; a
        // host measured at width 0 would divide by zero.
        context.mScrollPercentage = Math.abs(l) / (float) mHost.getMeasuredWidth();
    }

    @Override
    public void drawBehindView(Canvas canvas, View behindContent, Drawable mShadowDrawable, float percentage) {
        final int scrollX = this.mHost.getScrollX();
        // Only a negative scrollX leaves a strip on the left to fill.
        if (scrollX < 0) {
            // Shadow fades as the swipe opens, e.g. percentage 0.25 gives alpha (1 - 0.25) * 255 =
            // 191.
            int alpha = (int) ((1.0f - percentage) * 255.0f);
            int height = this.mHost.getMeasuredHeight();
            if (behindContent != null) {
                canvas.save();
                // Moves the origin to the visible left edge of the scrolled host, so the behind
                // content is drawn in screen position.
                canvas.translate(scrollX, 0.0f);
                int clipRight = -scrollX;
                // The uncovered strip is -scrollX wide, e.g. 250 px for scrollX -250; the clip
                // keeps behindContent from drawing under the window itself.
                canvas.clipRect(0, 0, clipRight, height);
                behindContent.draw(canvas);
                mShadowDrawable.setAlpha(alpha);
                mShadowDrawable.setBounds(0, 0, clipRight, height);
                mShadowDrawable.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public void startScroll(boolean show, Scroller scroller) {
        int scrollX = mHost.getScrollX();
        // Showing returns to scrollX 0; otherwise the host scrolls a full width to the left of
        // origin, moving the content right off screen.
        int endScroll = show ? 0 : -mHost.getMeasuredWidth();
        // Example: scrollX -300, width 1000, show false gives end -1000, delta -700 and d 700.
        int d = Math.abs(endScroll - scrollX);
        scroller.startScroll(scrollX, 0, endScroll - scrollX, 0, calculateDuration(d));
        mHost.invalidate();
    }

    @Override
    public boolean handleBeginDrag(float x, float y) {
        // Measured from the touch-down point, so the slop test covers the whole gesture so far.
        final float dx = x - context.mTouchDownX;
        final float adx = Math.abs(dx);
        final float ady = Math.abs(y - context.mTouchDownY);
        // A drag starts only for a rightward move past the slop whose horizontal distance times
        // 0.75 beats the vertical one, e.g. dx 40, dy 25 passes since 30 > 25.
        if (dx > 0 && adx > context.mTouchSlop && adx * 0.75f > ady) {
            // Seeds the last position so the first handleDragging delta starts here rather than at
            // touch-down.
            context.mLastTouchX = x;
            return true;
        }
        return false;
    }

    @Override
    public void handleDragging(float x, float y) {
        // Finger moving right makes dx negative, which pushes scrollX further below zero.
        final float dx = context.mLastTouchX - x;
        context.mLastTouchX = x;

        final float oldScrollX = mHost.getScrollX();
        final float scrollX = oldScrollX + dx;
        final float leftBound = -mHost.getMeasuredWidth();
        // The cast drops the fractional part of the step when no clamp applies.
        float ddx = ((int) dx);
        // Clamps so scrollX stays in [-width, 0]; e.g. width 1000, old -980, dx -50 would reach
        // -1030, so ddx becomes -20.
        if (scrollX > 0) {
            ddx = 0 - oldScrollX;
        } else if (scrollX < leftBound) {
            ddx = leftBound - oldScrollX;
        }
        context.onDrag((int) ddx);
    }

    @Override
    public int computeCurrentVelocity() {
        // Units of 1000 give pixels per second; a rightward fling yields a positive value.
        context.mVelocityTracker.computeCurrentVelocity(1000);
        return (int) context.mVelocityTracker.getXVelocity();
    }

    /**
     * 判断是否应该截获当前的touch事件
     *
     * @return 是否截获
     */
    @Override
    public boolean checkIfCanBeDrag(WindowSwipeHelper windowSwipeHelper, float x, float y) {
        final float dX = x - windowSwipeHelper.mTouchDownX;
        final float dY = y - windowSwipeHelper.mTouchDownY;
        final float aX = Math.abs(dX);
        final float aY = Math.abs(dY);
        // Only rightward moves are considered; any leftward or zero move leaves the events to the
        // children.
        if (dX > 0) {
            // Walks the touched child chain from the host to see if every scrollable under the
            // finger is already at its left edge.
            boolean willScroll = checkChildrenScroll(mHost, false, (int) x, (int) y);
            if (willScroll) {
                // Same dominance rule as handleBeginDrag, using XDIFF_REDUCE_FACTOR; both other
                // branches also return false, so anything short of this test does not intercept.
                if (aX > windowSwipeHelper.mTouchSlop && aX * XDIFF_REDUCE_FACTOR > aY) {
                    return true;
                } else if (aY > windowSwipeHelper.mTouchSlop) {
                    return false;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    protected boolean checkViewCanScroll(View targetView) {
        if (targetView instanceof WindowSwipeHelper.IScrollable) {
            mIsTouchingIScrollable = true;
            // An IScrollable decides for itself through isLeftEdge; its answer is stored so
            // checkChildrenScroll can stop the walk when it is not at the edge.
            mIsIScrollableOnLeftEdge = ((WindowSwipeHelper.IScrollable) targetView).isLeftEdge();
            if (DEBUG) {
                new StringBuilder("mIsIScrollableOnLeftEdge: ").append(mIsIScrollableOnLeftEdge);
            }
            return mIsIScrollableOnLeftEdge;
        }
        mIsTouchingIScrollable = false;
        // Plain views report their own scrollX; checkChildrenScroll resets the holder to zero at
        // each call, and a positive value means the view is scrolled away from its left edge.
        mTotalScrollHolder += targetView.getScrollX();
        if (DEBUG) {
            new StringBuilder("mChildScrollXHolder: ").append(mTotalScrollHolder);
        }
        return mTotalScrollHolder <= 0;
    }

    /**
     * Time grows with distance: (steps / width + 1) * duration / 2, capped at 600 ms; e.g. width
     * 1000, steps 500, duration 400 gives 1.5 * 200 = 300 ms.
     */
    private int calculateDuration(int steps) {
        final float s_duration = context.mScrollDuration;
        final float dis = mHost.getMeasuredWidth();
        float time = s_duration;

        // With no measured width the configured duration is used unchanged.
        if (dis > 0) {
            time = Math.abs(steps);
            time = time / dis + 1.0f;
            time *= s_duration / 2;
            time = Math.min(time, 600);
        }
        return (int) time;
    }
}
