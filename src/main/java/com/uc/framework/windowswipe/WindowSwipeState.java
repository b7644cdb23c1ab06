/*
 * Base for a window swipe along one direction: subclasses supply the geometry for drawing,
 * dragging, flinging and intercept checks, while this class walks the touched view tree. The
 * public context and mHost fields are dereferenced without checks, so both must be set before any
 * method runs. checkChildrenScroll drives the subclass's checkViewCanScroll down the chain of
 * views under the finger, and the two flags and mTotalScrollHolder carry each view's answer back
 * up to the caller.
 */
package com.uc.framework.windowswipe;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.uc.framework.WindowSwipeHelper;

public abstract class WindowSwipeState {
    /**
     * Supplies touch positions, slop, velocity tracker and scroll duration, and receives the
     * possible target view.
     */
    public WindowSwipeHelper context;

    /**
     * Set by checkViewCanScroll: whether the last checked view handles its own edge test, and
     * whether it reported being at that edge.
     */
    protected boolean mIsTouchingIScrollable = false;
    protected boolean mIsIScrollableOnLeftEdge = false;
    /**
     * Scroll offset reported by the last plain view checked; reset at the start of each
     * checkChildrenScroll call.
     */
    protected int mTotalScrollHolder;

    /**
     * Required ratio of main-axis to cross-axis distance, e.g. 0.75 means 40 px along the axis
     * beats at most 29 px across it.
     */
    static float XDIFF_REDUCE_FACTOR = 0.75f;
    static String TAG = "WindowSwipeHelper";
    static boolean DEBUG = false;

    /**
     * The view whose scroll offset moves the window.
     */
    public View mHost;

    /**
     * @param l Current horizontal scroll origin.
     * @param t Current vertical scroll origin.
     */
    public abstract void onScrollChanged(int l, int t);

    public abstract void drawBehindView(Canvas canvas, View targetView, Drawable mShadowDrawable, float percentage);

    public abstract void startScroll(boolean show, Scroller scroller);

    public abstract boolean handleBeginDrag(float x, float y);

    public abstract void handleDragging(float x, float y);

    public abstract int computeCurrentVelocity();

    /**
     * 判断是否应该截获当前的touch事件
     *
     * @return 是否截获
     * <p>
     * touch事件发下来之后，用户可能在一个可以滑动的ScrollView／ListView上面。
     * 这时候无法确定，用户到底是想要滑动下面的ScrollView还是想要滑动window。
     * 如果是window，那么需要在满足一定条件之后将事件截获下来。
     * <p>
     * 这里的{@link WindowSwipeHelper#mPossibleTargetView}指的就是用户当前的touch作用的view。
     */
    public abstract boolean checkIfCanBeDrag(WindowSwipeHelper windowSwipeHelper, float x, float y);

    /**
     * @param viewToCheck 要检查是否可以滑动的view
     * @return 是否可以滑动
     */
    protected abstract boolean checkViewCanScroll(View viewToCheck);

    /**
     * Returns true when nothing under (posX, posY) blocks the swipe. With setTarget the view is
     * recorded as the possible target and checked itself; a ViewGroup then recurses into each
     * child hit, and a leaf returns whether its own offset is zero or less.
     */
    public boolean checkChildrenScroll(View viewToCheck, boolean setTarget, int posX, int posY) {
        if (DEBUG) {
            new StringBuilder("==checkIfCanBeDragged, viewToCheck: ").append(viewToCheck);
        }

        // Each call starts fresh, so the value after a recursive call is what the deepest plain
        // view visited reported.
        if (mTotalScrollHolder != 0) {
            mTotalScrollHolder = 0;
        }

        if (setTarget) {
            context.mPossibleTargetView = viewToCheck;
            boolean willScroll = checkViewCanScroll(viewToCheck);
            // is IScrollable && on its edge,
            // so allow window to scroll
            if (willScroll && mIsTouchingIScrollable) {
                // An IScrollable at its edge ends the walk with a yes, without looking at its
                // children.
                return true;
            }
            if (!willScroll) {
                return false;
            }
        }

        if (viewToCheck instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) viewToCheck;
            int scrollX = viewToCheck.getScrollX();
            int scrollY = viewToCheck.getScrollY();
            // Adds the group's own scroll so the point matches the children's hit rects, which sit
            // in unscrolled layout coordinates.
            int realX = posX + scrollX;
            int realY = posY + scrollY;

            int childCount = vg.getChildCount();
            Rect frame = new Rect();
            View child;
            if (DEBUG) {
                new StringBuilder("viewToCheck is a ViewGroup, childCount: ").append(childCount);
                new StringBuilder("realX: ").append(realX).append(" realY:").append(realY);
            }
            // Walks from the last child to the first, the drawing order's topmost first; it does
            // not stop at the first hit, so overlapping children are all checked.
            for (int i = childCount - 1; i >= 0; i--) {
                child = vg.getChildAt(i);
                child.getHitRect(frame);
                if (DEBUG) {
                    new StringBuilder("checking child: ").append(child).append(", hitRect: ").append(frame);
                }
                if (frame.contains(realX, realY)) {
                    if (DEBUG) {
                        new StringBuilder("hit child: ").append(child);
                    }
                    // Converts the point into the child's own coordinates; the result is read
                    // through the fields below instead of the return value.
                    checkChildrenScroll(child, true, realX - child.getLeft(), realY - child.getTop());

                    // is IScrollable && not on its edge,
                    // so the window must not scroll
                    if (mIsTouchingIScrollable && !mIsIScrollableOnLeftEdge) {
                        return false;
                    }
                    // allow window scroll only when mTotalScrollHolder is negative or 0
                    // (meaning child scrolled to its edge)
                    if (mTotalScrollHolder > 0) {
                        return false;
                    }
                }
            }
            if (DEBUG) {
                new StringBuilder("view group for loop ends, viewToCheck: ").append(viewToCheck);
            }
            // Reached when no hit child blocked the swipe, including a group with no children
            // under the point.
            return true;
        } else {
            // A leaf checked as the root, without setTarget, is never treated as allowing the
            // swipe.
            if (setTarget) {
                return mTotalScrollHolder <= 0;
            }
            return false;
        }
    }
}
