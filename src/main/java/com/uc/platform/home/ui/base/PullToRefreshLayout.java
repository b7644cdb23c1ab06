/*
 * Lays out the content child at currentOffsetTop below the top padding and the header directly
 * above it, so setting the offset and requesting a layout moves both. A drag starts only when
 * pulling is enabled, no refresh is running and the content is at its top. onTouchEvent then turns
 * finger movement into offset and state. On release it either animates to refreshHeight and calls
 * the listener with false, or animates back to zero. animateOffsetTo and finishRefresh drive the
 * same offset through one ValueAnimator, cancelling any running one.
 */
package com.uc.platform.home.ui.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-down refresh container of the feed. Its first child is the content (mTargetView); a header
 * view set with setHeaderView sits above it. When the content cannot scroll up, a downward drag
 * moves the content down (half the finger distance); letting go past refreshHeight holds the
 * content at refreshHeight and tells the OnRefreshListener, finishRefresh moves it back.
 * States: 0 idle, 1 pulling, 2 release to refresh, 3 refreshing; a header that is a
 * RefreshStateListener hears each change.
 */
public class PullToRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        /**
         * @param auto true when the refresh was started by the app, false when the user pulled
         */
        void onRefresh(boolean auto);
    }

    /** A refresh listener that hears whether the refresh is a normal (not pulled) one. */
    public interface OnStateChangeListener extends OnRefreshListener {
        void onStateChanged(boolean isNormal);

        /**
         * Because of this default, an implementation that only defines onStateChanged still
         * receives refreshes, and the auto flag passes through as isNormal.
         */
        @Override
        default void onRefresh(boolean auto) {
            onStateChanged(auto);
        }
    }

    public interface RefreshStateListener {
        void onRefreshStateChanged(int newState);
    }

    /**
     * Refresh state from 0 to 3; it is public, so code outside can write it without the header
     * hearing the change.
     */
    public int state;
    public OnRefreshListener refreshListener;
    /**
     * Distance in px the content sits below its resting place; onLayout reads it on every layout.
     */
    public int currentOffsetTop;
    /**
     * Starts at 80dp; setHeaderView replaces it with the header's own height when that is
     * positive.
     */
    public int refreshHeight;
    public int animDuration = 300;
    public View mTargetView;
    private View headerView;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;
    /** Whether a pull may start a refresh (a page whose header is still scrolling turns it off). */
    private boolean pullRefreshEnabled = true;
    private ValueAnimator animator;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Example: a density of 3 gives 240 px.
        refreshHeight = (int) (80 * context.getResources().getDisplayMetrics().density);
    }

    public void setPullRefreshEnable(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        // The header's own params are read before addView replaces them with MATCH_PARENT by
        // refreshHeight, so its declared height becomes the refresh distance.
        LayoutParams params = header.getLayoutParams();
        if (params != null && params.height > 0) {
            refreshHeight = params.height;
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, refreshHeight));
    }

    /**
     * Picks the first child that is not the header, and only once: after that mTargetView stays
     * fixed, even if children change.
     */
    private void ensureTarget() {
        if (mTargetView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != headerView) {
                    mTargetView = getChildAt(i);
                    break;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (mTargetView != null) {
            // The content always gets the full inner size exactly and the header gets
            // refreshHeight, whatever their own layout params say.
            mTargetView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (headerView != null) {
            headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(refreshHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        int left = getPaddingLeft();
        // The header is laid out with its bottom edge at the content's top, so at offset 0 it lies
        // wholly above the padded area.
        int top = getPaddingTop() + currentOffsetTop;
        if (mTargetView != null) {
            mTargetView.layout(left, top, left + mTargetView.getMeasuredWidth(), top + mTargetView.getMeasuredHeight());
        }
        if (headerView != null) {
            headerView.layout(left, top - refreshHeight, left + headerView.getMeasuredWidth(), top);
        }
    }

    private boolean canChildScrollUp() {
        return mTargetView != null && mTargetView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();
        // While the content can still scroll up, events stay with it; a refresh in progress also
        // blocks a new pull.
        if (!pullRefreshEnabled || state == 3 || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the touch slop counts. lastY is reset here, so the
                // first offset step is measured from this point and not from the down point.
                if (ev.getY() - downY > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                // Up, cancel and other actions end any drag.
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // A down reaches this method when no child takes it; returning true keeps the rest of
            // the gesture coming here.
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The content moves half the finger distance and never above 0. Example: at offset
                // 40, a 30 px move down gives 40 + 15 = 55, while a 200 px move up gives max(0, 40
                // − 100) = 0.
                int offset = Math.max(0, currentOffsetTop + (int) ((ev.getY() - lastY) / 2));
                lastY = ev.getY();
                setOffset(offset);
                // Example with refreshHeight 240: an offset of 255 gives state 2, 55 gives 1, and
                // 0 gives 0.
                setState(offset >= refreshHeight ? 2 : (offset > 0 ? 1 : 0));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == 2) {
                    // The delta is the current offset minus the target, so at offset 300 this
                    // animates from 300 to 240.
                    animateOffsetTo(currentOffsetTop - refreshHeight, refreshHeight, animDuration);
                    setState(3);
                    if (refreshListener != null) {
                        // setState(3) runs before the listener, so the header already shows
                        // refreshing when the refresh starts.
                        refreshListener.onRefresh(false);
                    }
                } else if (state != 3) {
                    // A release short of the threshold animates from the current offset back to 0.
                    animateOffsetTo(currentOffsetTop, 0, animDuration);
                    setState(0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Moves the content from offsetTo + offsetDelta (where it is now) to offsetTo.
     */
    public void animateOffsetTo(int offsetDelta, int offsetTo, long duration) {
        // Cancelling keeps two animators from setting the offset at the same time.
        if (animator != null) {
            animator.cancel();
        }
        // The start value is offsetTo + offsetDelta, so callers pass the distance still to travel,
        // not the start point.
        animator = ValueAnimator.ofInt(offsetTo + offsetDelta, offsetTo);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through setOffset, which requests a new layout.
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * The refresh is over: the content goes back to the top.
     */
    public void finishRefresh() {
        // The animation is skipped when the content is already at the top, but the state is still
        // reset to 0.
        if (currentOffsetTop != 0) {
            animateOffsetTo(currentOffsetTop, 0, animDuration);
        }
        setState(0);
    }

    private void setOffset(int offset) {
        currentOffsetTop = offset;
        requestLayout();
    }

    private void setState(int newState) {
        // Repeated states return early, so the header hears only real changes; a move that stays
        // in state 1 sends nothing.
        if (state == newState) {
            return;
        }
        state = newState;
        if (headerView instanceof RefreshStateListener) {
            ((RefreshStateListener) headerView).onRefreshStateChanged(newState);
        }
    }
}
