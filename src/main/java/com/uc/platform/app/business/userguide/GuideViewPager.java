/*
 * A ViewPager that can block rightward drags, which means paging back, by swallowing those move
 * events before ViewPager handles them; setEnableScrollBack(true) lets them through. downX is
 * reset after each forwarded move, so direction is judged per move step.
 */
package com.uc.platform.app.business.userguide;

import android.content.Context;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public final class GuideViewPager extends ViewPager {
    private float downX;
    private boolean enableScrollBack = false;

    public GuideViewPager(@NonNull Context context) {
        super(context);
    }

    public final void setEnableScrollBack(boolean enable) {
        this.enableScrollBack = enable;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                float ux = ev.getX();
                float dx = ux - downX;

                // Example: down at x=100 and a move to x=130 gives dx=30, so the move is consumed
                // while scrolling back is disabled; that return skips the downX update.
                if (dx > 0) {
                    GuideLog.logInfo("UserGuideView", "Move to right");
                    if (!enableScrollBack) {
                        GuideLog.logInfo("UserGuideView", "Intercept Move to right");
                        return true;
                    }
                } else {
                    GuideLog.logInfo("UserGuideView", "Move to left");
                }

                downX = ev.getX();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
