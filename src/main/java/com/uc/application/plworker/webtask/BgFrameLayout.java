/*
 * A FrameLayout whose every override only calls the superclass, so it sizes, lays out, measures
 * and attaches children exactly as FrameLayout does.
 */
package com.uc.application.plworker.webtask;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Being final, it cannot be subclassed, so any behavior for these hooks must go into these
 * overrides.
 */
public final class BgFrameLayout extends FrameLayout {

    public BgFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * This hook attaches an existing child without requesting layout; it is passed straight
     * through here.
     */
    @Override
    protected void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        super.attachViewToParent(child, index, params);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

}
