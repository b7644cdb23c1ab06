/*
 * Per-frame listener that stores the animated int as topParams.topMargin, then calls
 * setLayoutParams on view with params, which requests a new layout of view. The (int) cast unboxes
 * an Integer, so the animator must produce ints, as one built with ValueAnimator.ofInt does.
 */
package com.uc.platform.account.update;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

final class LayoutAnimator$8 implements ValueAnimator.AnimatorUpdateListener {
    final LayoutAnimator layoutAnimator;
    final FrameLayout.LayoutParams params;
    final View view;
    final FrameLayout.LayoutParams topParams;

    LayoutAnimator$8(LayoutAnimator layoutAnimator,
            FrameLayout.LayoutParams topParams, View view, FrameLayout.LayoutParams params) {
        this.layoutAnimator = layoutAnimator;
        this.topParams = topParams;
        this.view = view;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        topParams.topMargin = (int) animation.getAnimatedValue();
        view.setLayoutParams(params);
    }


}
