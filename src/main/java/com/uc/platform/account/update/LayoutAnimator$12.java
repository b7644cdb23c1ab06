/*
 * End listener for the fade in animateGuideIconShow: when the fade ends it makes the holder's
 * title text visible again after it was hidden at the start.
 */
package com.uc.platform.account.update;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class LayoutAnimator$12 extends AnimatorListenerAdapter {
    final LayoutAnimator layoutAnimator;

    LayoutAnimator$12(LayoutAnimator layoutAnimator) {
        super();
        this.layoutAnimator = layoutAnimator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        layoutAnimator.holder.mTitleText.setVisibility(View.VISIBLE);
    }


}
