package com.uc.framework;

import android.view.MotionEvent;

/**
 * Gets touch events before the window layer: true from either method consumes the event.
 */
public interface OnTouchEventInterceptor {
    boolean onInterceptTouchEvent(MotionEvent ev);

    boolean onTouchEvent(MotionEvent ev);
}
