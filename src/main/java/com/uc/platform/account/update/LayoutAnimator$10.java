/*
 * Per-frame listener that removes view's background once the animated int reaches 1; animateTile
 * drives it with a 0-to-1 int animator, so the background goes on the last frame.
 */
package com.uc.platform.account.update;

import android.animation.ValueAnimator;
import android.view.View;

final class LayoutAnimator$10 implements ValueAnimator.AnimatorUpdateListener {
    final LayoutAnimator layoutAnimator;
    final View view;

    LayoutAnimator$10(LayoutAnimator layoutAnimator, View view) {
        this.layoutAnimator = layoutAnimator;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int i = (Integer) animation.getAnimatedValue();
        if (i == 1) {
            this.view.setBackgroundDrawable(null);
        }
    }


}
