/*
 * FrameLayout that reports a long press at the touch-down point through its own LongClickListener,
 * timed by a runnable on BackgroundExecutor. dispatchTouchEvent records the down point and
 * schedules the runnable. It cancels the runnable when the finger lifts or moves past the touch
 * slop, and swallows the rest of the gesture once the runnable has fired. Without a listener,
 * touches pass through unchanged.
 */
package com.uc.platform.home.feeds.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.util.base.thread.BackgroundExecutor;

public class LongClickFrameLayout extends FrameLayout {

    static private int longPressDelay = 400;

    private View.OnLongClickListener mLongClickListener;

    @Override
    public void setOnLongClickListener(@Nullable View.OnLongClickListener l) {
        mLongClickListener = l;
    }

    private int downX = 0, downY = 0;
    private int mTouchSlop;

    private boolean longPressTriggered = false;

    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // Set first so that dispatchTouchEvent swallows the remaining events of this gesture.
            longPressTriggered = true;
            longClickListener.onLongClick(LongClickFrameLayout.this, downX, downY);
        }
    };

    public LongClickFrameLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public LongClickFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LongClickFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        new StringBuilder("init: mTouchSlop is ").append(mTouchSlop);
    }

    public interface LongClickListener {
        boolean onLongClick(View view, float x, float y);
    }

    private LongClickListener longClickListener;

    public void setOnLongClickEventListener(LongClickListener l) {
        longClickListener = l;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (longClickListener == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                longPressTriggered = false;
                BackgroundExecutor.postDelayed(2, longPressRunnable, longPressDelay);
                break;
            case MotionEvent.ACTION_MOVE:
                // Inside the slop on both axes the press stays pending; with a slop of 24 px, a
                // move of 10 px across and 30 px down exceeds it on Y and cancels the press.
                if (Math.abs(ev.getX() - (float) downX) < (float) mTouchSlop && Math.abs(ev.getY() - (float) downY) < (float) mTouchSlop) {
                    break;
                }
                BackgroundExecutor.removeRunnable(longPressRunnable);
                // 超出滑动阈值后按抬起处理
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Once the long press has fired, the rest of the gesture is consumed here and
                // never reaches the children.
                if (longPressTriggered) return true;
                BackgroundExecutor.removeRunnable(longPressRunnable);
                break;
            default:
                break;
        }
        boolean dispatchRet = super.dispatchTouchEvent(ev);
        // If nothing consumed ACTION_DOWN, the layout claims it anyway, because Android only sends
        // the following move and up events to a view that took the down.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !dispatchRet) {
            return true;
        }
        return dispatchRet;
    }


}
