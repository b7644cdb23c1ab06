/*
 * Swipes the host view downward by driving its scrollY from 0 down to minus its measured height,
 * mirroring the horizontal state on the vertical axis. Touch data and velocity come from the
 * helper in context; checkIfCanBeDrag and checkViewCanScroll decide whether a downward move
 * belongs to the window or a child. handleDragging moves the host itself with scrollBy,
 * startScroll finishes with a Scroller, and onScrollChanged with drawBehindView reveal and shade
 * the strip uncovered at the top.
 */
package com.uc.framework.windowswipe;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Scroller;

import com.uc.framework.WindowSwipeHelper;

/**
 * 从上往下划开window
 */
public class TopToBottomState extends WindowSwipeState {

    @Override
    public void onScrollChanged(int l, int t) {
        // Fraction of the height uncovered, e.g. scrollY -200 on an 800 px host gives 0.25.
        context.mScrollPercentage = Math.abs(t) / (float) mHost.getMeasuredHeight();
    }

    @Override
    public void drawBehindView(Canvas canvas, View behindContent, Drawable mShadowDrawable, float percentage) {
        int scrollY = mHost.getScrollY();
        // Only a negative scrollY leaves a strip at the top to fill.
        if (scrollY < 0) {
            // Example: percentage 0.5 gives shadow alpha 127 after truncation.
            int alpha = (int) ((1.0f - percentage) * 255.0f);
            int measuredWidth = this.mHost.getMeasuredWidth();
            if (behindContent != null) {
                // The translate and clip are undone by the restore below, so they do not stay
                // on the canvas after this call.
                canvas.save();
                // Moves the origin to the visible top edge of the scrolled host, then clips to the
                // -scrollY tall strip so only the uncovered part shows the behind content.
                canvas.translate(0.0f, scrollY);
                int clipBottom = -scrollY;
                canvas.clipRect(0, 0, measuredWidth, clipBottom);
                behindContent.draw(canvas);
                mShadowDrawable.setAlpha(alpha);
                mShadowDrawable.setBounds(0, 0, measuredWidth, clipBottom);
                mShadowDrawable.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public void startScroll(boolean show, Scroller scroller) {
        int scrollY = mHost.getScrollY();
        // Showing returns to scrollY 0; otherwise the host scrolls a full height above origin,
        // moving the content down off screen.
        int endScroll = show ? 0 : -mHost.getMeasuredHeight();
        // Example: scrollY -100, height 800, show false gives end -800, delta -700 and d 700.
        int d = Math.abs(endScroll - scrollY);
        scroller.startScroll(0, scrollY, 0, endScroll - scrollY, calculateDuration(d));
        mHost.invalidate();
    }

    @Override
    public boolean handleBeginDrag(float x, float y) {
        return false;
    }

    @Override
    public void handleDragging(float x, float y) {
        // Finger moving down makes dY negative, which pushes scrollY further below zero.
        final float dY = context.mLastTouchY - y;
        context.mLastTouchY = y;

        final float oldScrollY = mHost.getScrollY();
        final float scrollY = oldScrollY + dY;
        final float topBound = -mHost.getMeasuredHeight();
        float ddY = dY;
        // Clamps so scrollY stays in [-height, 0]; e.g. height 800, old -790, dY -30 would reach
        // -820, so ddY becomes -10.
        if (scrollY > 0) {
            ddY = 0 - oldScrollY;
        } else if (scrollY < topBound) {
            ddY = topBound - oldScrollY;
        }
        // A zero step, as at either bound, skips the scroll and redraw.
        if (ddY != 0) {
            mHost.scrollBy(0, (int) ddY);
            mHost.invalidate();
        }
    }

    @Override
    public int computeCurrentVelocity() {
        context.mVelocityTracker.computeCurrentVelocity(1000);
        // Units of 1000 give pixels per second; a downward fling yields a positive value.
        return (int) context.mVelocityTracker.getYVelocity();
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
        // Only downward moves are considered; upward or zero moves leave events to the children.
        if (dY > 0) {
            boolean willScroll = checkChildrenScroll(mHost, false, (int) x, (int) y);
            if (willScroll) {
                // Intercepts only past the slop when the vertical distance times 0.75 beats the
                // horizontal one, e.g. dY 40, dX 25 passes since 30 > 25.
                if (aY > windowSwipeHelper.mTouchSlop && aY * XDIFF_REDUCE_FACTOR > aX) {
                    return true;
                } else if (aX > windowSwipeHelper.mTouchSlop) {
                    return false;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    protected boolean checkViewCanScroll(View targetView) {
        if (targetView instanceof WindowSwipeHelper.IVerticalScrollable) {
            mIsTouchingIScrollable = true;
            // An IVerticalScrollable decides through isVerticalScrollable, and the answer goes
            // into the same field the horizontal state uses, which checkChildrenScroll reads.
            mIsIScrollableOnLeftEdge = ((WindowSwipeHelper.IVerticalScrollable) targetView).isVerticalScrollable();
            if (DEBUG) {
                new StringBuilder("mIsIScrollableOnLeftEdge: ").append(mIsIScrollableOnLeftEdge);
            }
            return mIsIScrollableOnLeftEdge;
        }
        mIsTouchingIScrollable = false;
        // Plain views report their own scrollY; a positive value means the view is scrolled down
        // from its top and blocks the swipe.
        mTotalScrollHolder += targetView.getScrollY();
        if (DEBUG) {
            new StringBuilder("mChildScrollXHolder: ").append(mTotalScrollHolder);
        }
        return mTotalScrollHolder <= 0;
    }

    /**
     * Same formula as the horizontal state on the height, e.g. height 800, steps 400, duration 400
     * gives 1.5 * 200 = 300 ms, capped at 600.
     */
    private int calculateDuration(int steps) {
        final float s_duration = context.mScrollDuration;
        final float dis = mHost.getMeasuredHeight();
        float time = s_duration;

        if (dis > 0) {
            time = Math.abs(steps);
            time = time / dis + 1.0f;
            time *= context.mScrollDuration / 2;
            time = Math.min(time, 600);
        }
        return (int) time;
    }
}
