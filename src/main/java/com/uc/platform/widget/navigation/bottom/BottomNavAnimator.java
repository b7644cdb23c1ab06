/*
 * Runs short 150 ms animations on views: image tint, background colour and text colour are blended
 * with ArgbEvaluator, and right padding is moved with a float animator. Each call builds and
 * starts its own ValueAnimator and keeps no reference to it. Two calls on the same view therefore
 * run side by side, and whichever listener runs last in a frame sets the visible value.
 */
package com.uc.platform.widget.navigation.bottom;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class BottomNavAnimator {
    static void animateImageTint(final ImageView imageView, int startColor, int endColor) {
        // ArgbEvaluator blends the alpha, red, green and blue channels separately, so each
        // animated value is a packed colour Integer that can be cast and passed straight to
        // setColorFilter.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                imageView.setColorFilter((Integer) animator.getAnimatedValue());
            }
        });
        colorAnimation.setDuration(150).start();
    }

    static void animateBackgroundColor(final View view, int startColor, int endColor) {
        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                view.setBackgroundColor((Integer) animator.getAnimatedValue());
            }
        });
        colorAnim.setDuration(150).start();
    }

    static void animatePaddingRight(final View view,
                                    int startPaddingRight, int endPaddingRight) {
        // The float is truncated to int on each frame. For example, going from 0 to 10, a frame at
        // 47% gives 4.7, which becomes 4. The left, top and bottom padding are read again on every
        // frame, so changes made to them during the animation are kept.
        ValueAnimator animator = ValueAnimator.ofFloat(startPaddingRight, endPaddingRight);
        animator.setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = ((Float) (animation.getAnimatedValue())).floatValue();
                view.setPadding(
                    view.getPaddingLeft(),
                    view.getPaddingTop(),
                    (int)value,
                    view.getPaddingBottom()
                );
            }
        });
        animator.start();
    }

    static void animateTextColor(final TextView textView, int startColor, int endColor) {
        // The duration is set before start, just as in the other methods; the order of setDuration
        // and addUpdateListener does not matter here.
        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        colorAnim.setDuration(150);
        colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                textView.setTextColor((Integer) animator.getAnimatedValue());
            }
        });
        colorAnim.start();
    }
}
