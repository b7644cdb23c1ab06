/*
 * onInterceptTouchEvent decides on each move past the touch slop whether this view takes the
 * gesture; once it returns true, onTouchEvent moves scrollY by each move's delta, kept between 0
 * and the header's height, and onScrollChanged reports every new offset with that height.
 */
package com.uc.platform.home.topic.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical container whose first child (the topic header) scrolls away before the content
 * below it: a vertical drag scrolls this view until the header is gone (maxScrollY = the header's
 * height); back down, it scrolls only once the content (BottomViewScrollable) is at its top.
 * The NestedScrollCallback hears every scroll change.
 */
public class StickTitleView extends LinearLayout {

    public interface BottomViewScrollable {
        boolean canScrollVertically(int direction);
    }

    public interface NestedScrollCallback {
        void onScrollChanged(int scrollY, int maxScrollY);
    }

    private BottomViewScrollable bottomViewScrollable;
    private NestedScrollCallback nestedScrollCallback;
    private final int touchSlop;
    private float lastY;
    private boolean dragging;

    public StickTitleView(Context context) {
        this(context, null);
    }

    public StickTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setBottomViewScrollable(BottomViewScrollable scrollable) {
        this.bottomViewScrollable = scrollable;
    }

    public void setNestedScrollListener(NestedScrollCallback callback) {
        this.nestedScrollCallback = callback;
    }

    /**
     * 0 with no child or before layout; then no drag starts in either direction, since scrollY can
     * be neither below 0 nor above 0.
     */
    private int getMaxScrollY() {
        return getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts from this point with no drag.
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up, which scrolls the header away.
                float dy = lastY - ev.getY();
                // lastY moves only once the slop is passed, so small moves add up: with a slop of
                // 8, two moves of 5 px give 10 and the check is made.
                if (Math.abs(dy) > touchSlop) {
                    boolean up = dy > 0;
                    boolean bottomAtTop = bottomViewScrollable == null || !bottomViewScrollable.canScrollVertically(-1);
                    // Up drags while the header is not fully hidden; down drags only while it is
                    // partly hidden and the content is at its top (a missing BottomViewScrollable
                    // counts as at the top).
                    dragging = up ? getScrollY() < getMaxScrollY() : getScrollY() > 0 && bottomAtTop;
                    lastY = ev.getY();
                }
                break;
            default:
                // Up, cancel and other actions end the drag, so the next gesture is judged afresh.
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The cast drops the fraction and lastY takes the exact position, so part of a pixel
            // is lost per move: a delta of 3.7 scrolls 3.
            int dy = (int) (lastY - ev.getY());
            lastY = ev.getY();
            // Example: scrollY 180, header 200, delta 50 gives min(200, 230) = 200.
            scrollTo(0, Math.max(0, Math.min(getMaxScrollY(), getScrollY() + dy)));
            return true;
        }
        // Returning true for a down keeps the rest of the gesture coming here when no child takes
        // it.
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (nestedScrollCallback != null) {
            // t is the new scrollY.
            nestedScrollCallback.onScrollChanged(t, getMaxScrollY());
        }
    }
}
