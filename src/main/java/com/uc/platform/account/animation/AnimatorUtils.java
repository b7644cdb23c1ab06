package com.uc.platform.account.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The type Animator utils.
 */
public final class AnimatorUtils {

    /**
     * Create translation set animator set.
     *
     * @param view the view
     * @param xs   the xs
     * @param xe   the xe
     * @param ys   the ys
     * @param ye   the ye
     * @return the animator set
     */
    public static AnimatorSet createTranslationSet(View view, float xs, float xe, float ys, float ye) {
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "translationX", new float[]{xs,
                xe});
        // The view slides from ys back to its laid-out position, where translation is 0.
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, "translationY", new float[]{ys,
                0.0F});
        AnimatorSet animatorSet = new AnimatorSet();
        // Both animators run as one set, so a duration or interpolator set on the returned set
        // applies to both. The caller must call start().
        animatorSet.playTogether(new Animator[]{objectAnimatorX, objectAnimatorY});
        return animatorSet;
    }

    /**
     * Create scale set animator set.
     *
     * @param view the view
     * @param xs   the xs
     * @param xe   the xe
     * @param ys   the ys
     * @param ye   the ye
     * @return the animator set
     */
    public static AnimatorSet createScaleSet(View view, float xs, float xe, float ys, float ye) {
        // A scale of 1 is the view's natural size. For example, 0.8 to 1 grows the view to full
        // size.
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{xs, xe});
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{ys, ye});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{objectAnimatorX, objectAnimatorY});
        return animatorSet;
    }

    /**
     * Create alpha animator animator.
     *
     * @param view the view
     * @param xs   the xs
     * @param xe   the xe
     * @return the animator
     */
    public static Animator createAlphaAnimator(View view, float xs, float xe) {
        // Alpha runs from 0, fully transparent, to 1, fully opaque.
        return ObjectAnimator.ofFloat(view, "alpha", new float[]{xs, xe});
    }
}
