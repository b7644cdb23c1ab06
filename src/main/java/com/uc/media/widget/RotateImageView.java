/*
 * Icon that spins around its center while the view itself is visible: its own visibility changes
 * start or clear the animation, and a size change restarts a running one. A single RotateAnimation
 * is built lazily and reused for each start.
 */
package com.uc.media.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.uc.media.MediaBitmaps;

/** 匀速旋转的图标. */
public final class RotateImageView extends ImageView {

    public RotateImageView(Context context, String iconColor) {
        super(context);
        setImageBitmap(MediaBitmaps.getBitmap(iconColor));
    }

    private void startRotation() {
        // Starting only when no animation is attached avoids restarting a spin already in
        // progress.
        if (getAnimation() == null) {
            if (rotateAnimation == null) {
                // One full turn from 0 to 360 degrees every 2000 ms at constant speed, pivoting at
                // half the view's own width and height, repeating without end.
                rotateAnimation = new RotateAnimation(0f, 360f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setDuration(2000);
                rotateAnimation.setRepeatMode(-1);
                rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
            }
            startAnimation(rotateAnimation);
        }
    }

    private RotateAnimation rotateAnimation;

    private void stopRotation() {
        if (getAnimation() != null) {
            clearAnimation();
        }
    }

    @Override
    protected final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Visibility changes of ancestors are ignored; only this view's own visibility drives the
        // animation.
        if (this.equals(changedView)) {
            if (visibility == View.VISIBLE) {
                startRotation();
            } else {
                stopRotation();
            }
        }
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (getAnimation() != null) {
            // Stopping and starting again resets the animation, so its center pivot is resolved
            // against the new width and height.
            stopRotation();
            startRotation();
        }
    }

}
