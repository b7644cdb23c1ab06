/*
 * Per-frame listener that copies the animated int into params.topMargin and applies params to view
 * again. animateTile uses it to slide the avatar's top margin to 0, sharing params with the height
 * listener so each update carries both values.
 */
package com.uc.platform.account.update;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

final class LayoutAnimator$6 implements ValueAnimator.AnimatorUpdateListener {
    final LayoutAnimator layoutAnimator;
    final FrameLayout.LayoutParams params;
    final View view;

    LayoutAnimator$6(LayoutAnimator layoutAnimator, FrameLayout.LayoutParams params,
            View view) {
        this.layoutAnimator = layoutAnimator;
        this.params = params;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        params.topMargin = (Integer) animation.getAnimatedValue();
        view.setLayoutParams(params);
    }


}
