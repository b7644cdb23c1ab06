/*
 * A RecyclerView that pages itself on a timer while it is visible. Making it VISIBLE posts an
 * AutoScrollTask with a delay of 2000. Each run scrolls down by half the view's height, or jumps
 * back to the top when the last item is already on screen, and then reposts itself. Any other
 * visibility clears the autoScrolling flag and removes the pending task. The task holds the view
 * weakly, so it stops rescheduling once the view is gone or the flag is cleared. Touch
 * interception claims a drag as soon as it moves more than 5 in either direction.
 */
package com.uc.platform.home.feeds.ui.card.hot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.platform.home.R;
import com.uc.util.base.thread.BackgroundExecutor;

import java.lang.ref.WeakReference;

public class AutoScrollRecyclerView extends RecyclerView {

    /**
     * The pending task, kept so that stopAutoScroll can remove it from the executor. Each run
     * reposts this same instance.
     */
    private AutoScrollTask scrollTask;
    private float mTouchDownX;
    private float mTouchDownY;
    /**
     * Read by the task on every run. Clearing it ends the repost chain even if a run has already
     * been dequeued.
     */
    private boolean autoScrolling;

    public AutoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private AutoScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
    }

    /**
     * Must clear the flag as well as remove the runnable, because a run already in progress checks
     * only the flag before reposting.
     */
    private void stopAutoScroll() {
        autoScrolling = false;
        BackgroundExecutor.removeRunnable(scrollTask);
        scrollTask = null;
    }

    /**
     * Becoming VISIBLE again stops any running chain first, so only one task is ever scheduled at
     * a time.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            if (autoScrolling) {
                stopAutoScroll();
            }
            autoScrolling = true;
            scrollTask = new AutoScrollTask(this);
            BackgroundExecutor.postDelayed(2, scrollTask, 2000);
        } else {
            stopAutoScroll();
        }
    }

    /**
     * Once a gesture moves more than 5 on either axis, the list takes it from its children.
     * Smaller movements fall through to super, so taps still reach the items.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownX = event.getX();
                mTouchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return Math.abs(event.getX() - mTouchDownX) > 5 || Math.abs(event.getY() - mTouchDownY) > 5;
        }
        return super.onInterceptTouchEvent(event);
    }


    /**
     * Holds the view through a WeakReference so that a queued task cannot keep a detached view
     * alive. The animation is loaded once and then reused.
     */
    final static class AutoScrollTask implements Runnable {
        private Animation animation;
        private final WeakReference<AutoScrollRecyclerView> viewRef;

        public AutoScrollTask(AutoScrollRecyclerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public final void run() {
            AutoScrollRecyclerView view = viewRef.get();
            // A cleared reference or a cleared flag returns without reposting, and this is what
            // ends the loop.
            if (view == null || !view.autoScrolling) {
                return;
            }
            LinearLayoutManager layoutManager = ((LinearLayoutManager) view.getLayoutManager());
            if (layoutManager == null) {
                return;
            }
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            new StringBuilder("run: lastVisibleItemPosition is ").append(lastVisibleItemPosition);
            if (view.getAdapter() == null) {
                return;
            }
            // Wrap-around case. With 5 items, when position 4 is the last visible one, the list
            // jumps to position 0 without animation.
            if (lastVisibleItemPosition == view.getAdapter().getItemCount() - 1) {
                view.scrollToPosition(0);
            } else {
                int height = view.getHeight();
                // Example: a height of 300 gives a smooth scroll of 150 per tick.
                view.smoothScrollBy(0, height / 2);
                // Assumes the adapter is a HotDiscussionAdapter2. The holder for the next position
                // is animated only if that adapter's cache has one.
                HotDiscussionAdapter2.ItemViewHolder holder = ((HotDiscussionAdapter2) view.getAdapter()).holderCache.get(lastVisibleItemPosition + 1);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (animation == null) {
                        animation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.home_card_hot_scroll_bottom_in);
                        animation.setDuration(500);
                    }
                    // Cancels the shared animation before restarting it, so a run that is still in
                    // progress does not overlap the new one.
                    animation.cancel();
                    itemView.startAnimation(animation);
                }
            }
            BackgroundExecutor.postDelayed(2, view.scrollTask, 2000);

        }

    }

}
