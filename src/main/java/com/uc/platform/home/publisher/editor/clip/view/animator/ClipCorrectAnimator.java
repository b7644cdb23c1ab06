/*
 * ValueAnimator with ease-in-out timing that interpolates ClipCorrect values.
 */
package com.uc.platform.home.publisher.editor.clip.view.animator;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

public final class ClipCorrectAnimator extends ValueAnimator {
    public ClipCorrectAnimator() {
        super();
        this.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    public final void setObjectValues(Object... values) {
        super.setObjectValues(values);
        // The evaluator is set after the values on each call, so values passed here must be
        // ClipCorrect instances.
        this.setEvaluator(new ClipCorrectEvaluator());
    }
}
