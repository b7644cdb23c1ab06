/*
 * Full-screen FrameLayout that serves as the layer holding the global Lottie animation and is
 * found again by view id; touch interception is left to FrameLayout.
 */
package com.uc.platform.home.feeds.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 公用动画的层级控制
 */
public final class LottieContainerLayout extends FrameLayout {

    public LottieContainerLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
