/*
 * Linearly interpolates translateX, translateY and scale between two ClipCorrect values.
 */
package com.uc.platform.home.publisher.editor.clip.view.animator;

import android.animation.TypeEvaluator;

public final class ClipCorrectEvaluator implements TypeEvaluator {

    @Override
    public final Object evaluate(
            float fraction,
            Object startValue,
            Object endValue) {
        ClipCorrect startPropertyValues = (ClipCorrect) startValue;
        ClipCorrect endPropertyValues = (ClipCorrect) endValue;

        // Each property is start plus (end minus start) times fraction: a translateX moving from 0
        // to 100 at fraction 0.25 gives 25.
        float translateX = startPropertyValues.translateX + (endPropertyValues.translateX - startPropertyValues.translateX) * fraction;
        float translateY = startPropertyValues.translateY + (endPropertyValues.translateY - startPropertyValues.translateY) * fraction;
        float scale = startPropertyValues.scale + (endPropertyValues.scale - startPropertyValues.scale) * fraction;
        // The result always takes the end value's type; rotation is not interpolated and stays 0
        // in the returned object.
        return new ClipCorrect(
                translateX,
                translateY,
                scale,
                endPropertyValues.type);
    }
}
