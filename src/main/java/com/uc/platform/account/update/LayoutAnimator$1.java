/*
 * Listener for the rise-in in LayoutAnimator.animate: at start it places startView offsetY down
 * and shows it, and at the end it shows endView, so endView appears only after the rise has
 * finished.
 */
package com.uc.platform.account.update;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class LayoutAnimator$1 extends AnimatorListenerAdapter {
    final LayoutAnimator layoutAnimator;
    final View startView;
    final View endView;
    final int offsetY;

    LayoutAnimator$1(LayoutAnimator layoutAnimator, View startView, int offsetY, View endView) {
        super();
        this.layoutAnimator = layoutAnimator;
        this.startView = startView;
        this.offsetY = offsetY;
        this.endView = endView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // The offset is set before the view turns visible, so the view first appears already
        // pushed down rather than at its resting place before the first update frame.
        startView.setTranslationY(offsetY);
        startView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        endView.setVisibility(View.VISIBLE);
    }


}
