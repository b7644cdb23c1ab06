/*
 * A swipe state that does nothing: all drawing and scrolling hooks are empty, both drag checks and
 * checkViewCanScroll return false, and the velocity is zero. While it is the active state, no drag
 * is started, no touch is taken over from child views, and nothing is drawn behind the window.
 */
package com.uc.framework.windowswipe;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Scroller;

import com.uc.framework.WindowSwipeHelper;

public class DefaultState extends WindowSwipeState{

    @Override
    public void onScrollChanged(int l, int t) {

    }

    @Override
    public void drawBehindView(Canvas canvas, View behindContent, Drawable mShadowDrawable, float percentage) {
        // do nothing here
    }

    @Override
    public void startScroll(boolean show, Scroller scroller) {
        // do nothing here
    }

    @Override
    public boolean handleBeginDrag(float x, float y) {
        return false;
    }

    @Override
    public void handleDragging(float x, float y) {
        // do nothing here
    }

    @Override
    public int computeCurrentVelocity() {
        return 0;
    }

    @Override
    public boolean checkIfCanBeDrag(WindowSwipeHelper windowSwipeHelper, float x, float y) {
        // Returning false here means touch events are never taken over from the children for a
        // swipe.
        return false;
    }

    @Override
    protected boolean checkViewCanScroll(View view) {
        return false;
    }
}
