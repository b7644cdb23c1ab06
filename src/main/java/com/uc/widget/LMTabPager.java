/*
 * Horizontal paging for full-size child pages: a drag scrolls them and a release snaps to a page.
 * A touch first passes onInterceptTouchEvent, which takes the gesture once the finger has moved
 * past the touch slop. onTouchEvent then scrolls by each move and, on release, picks a page and
 * calls snapTo. The two methods share downX, lastX and the dragging flag. Subclasses supply the
 * right scroll limit, position clamping and page loading, and snapTo calls populate before it
 * updates currentItem.
 */
package com.uc.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a horizontal pager of full-size pages pageSpacing apart. A drag scrolls the pages while
 * dragEnabled is set; on release the pager settles on the nearest loaded page (or the next one
 * after a fling), loads the pages around it through populate and scrolls to its slot. Beyond the
 * first and last page the drag is damped by the edge bounce factor.
 */
public abstract class LMTabPager extends ViewGroup {

    /** A page view that is told which position it shows. */
    public interface TabItem {
        void setTabIndex(int index);
    }

    public final List<TabItem> tabItems = new ArrayList<TabItem>();

    public boolean dragEnabled;

    protected int pageSpacing;

    /**
     * Index of the page whose slot scrollX settles on; only snapTo and callers of the subclass
     * change it.
     */
    protected int currentItem;

    /**
     * Divisor for moves past either end; the setter keeps it at least 1.
     */
    private int edgeBounceDragger = 1;

    private int overScrolledStyle;

    /**
     * X of the last handled event, so each move scrolls only by the distance since then.
     */
    private float lastX;

    /**
     * X of the down event; the slop test measures from here.
     */
    private float downX;

    private boolean dragging;

    private VelocityTracker velocityTracker;

    private final int touchSlop;

    private final int minFlingVelocity;

    public LMTabPager(Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setTabMargin(int margin) {
        pageSpacing = margin;
        requestLayout();
    }

    /** Drags past the first or last page move the content 1/dragger of the finger distance. */
    public void setEdgeBouceDragger(int dragger) {
        edgeBounceDragger = Math.max(1, dragger);
    }

    public void setOverScrolledStyle(int style) {
        overScrolledStyle = style;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    protected abstract float getRightEdge();

    protected abstract int getRightEdgeEffectDx();

    protected abstract void populate(int newPosition);

    protected abstract int clampPosition(int position);

    protected abstract boolean isPositionLoaded(int position);

    protected abstract View findVisiblePageView(int position);

    public abstract View findPageView(int position);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Each child gets exactly the padded inner size, so every page fills the pager.
        int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the current page in its slot after a resize, e.g. width 1000, spacing 20, item 2
        // gives scrollX 2040.
        scrollTo((w + pageSpacing) * currentItem, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!dragEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from downX, not lastX, so small slow moves add up to the slop.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Resets lastX here so the first scroll does not jump by the slop distance.
                    lastX = ev.getX();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragEnabled) {
            return false;
        }
        if (velocityTracker == null) {
            // Obtained lazily and recycled on up or cancel, so each gesture starts with an empty
            // tracker.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Claiming the down event keeps the rest of the gesture coming here.
                return true;
            case MotionEvent.ACTION_MOVE: {
                // dx is positive when the finger moves left, which scrolls toward later pages.
                float dx = lastX - ev.getX();
                lastX = ev.getX();
                int x = getScrollX();
                // past either end the content follows the finger only by a fraction
                if (x + dx < 0 || x + dx > getRightEdge()) {
                    // E.g. at scrollX 0 a 30 px drag to the right gives dx -30, and with dragger 3
                    // only -10 is applied.
                    dx = dx / edgeBounceDragger;
                }
                // The cast truncates, so damped moves under one pixel are dropped.
                scrollBy((int) dx, 0);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Units of 1000 give pixels per second, the units of minFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                int pageWidth = getWidth() + pageSpacing;
                // E.g. width 1000, spacing 20: scrollX 1600 / 1020 = 1.57 rounds to page 2. A zero
                // width keeps the current page.
                int target = pageWidth > 0 ? Math.round((float) getScrollX() / pageWidth) : currentItem;
                // A fling adds a page only when the drag alone would settle back. Negative
                // velocity (finger moving left) means the next page.
                if (Math.abs(velocity) > minFlingVelocity && target == currentItem) {
                    target += velocity < 0 ? 1 : -1;
                }
                snapTo(target);
                return true;
            }
            default:
                return true;
        }
    }

    private void snapTo(int position) {
        // While populate runs, currentItem still holds the previous page.
        int target = clampPosition(position);
        if (target != currentItem) {
            populate(target);
            currentItem = target;
        }
        // Scrolls even when the page is unchanged, so a short drag springs back to its slot.
        scrollTo((getWidth() + pageSpacing) * currentItem, 0);
        invalidate();
    }
}
