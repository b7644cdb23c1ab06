/*
 * Wraps a caller's listener and passes on only the end of the animation, so the wrapped listener's
 * other callbacks are never called through this adapter.
 */
package com.uc.platform.account.update;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class LayoutAnimator$11 extends AnimatorListenerAdapter {
    final LayoutAnimator layoutAnimator;
    final AnimatorListenerAdapter listener;

    LayoutAnimator$11(LayoutAnimator layoutAnimator, AnimatorListenerAdapter listener) {
        super();
        this.layoutAnimator = layoutAnimator;
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.listener.onAnimationEnd(animation);
    }


}
