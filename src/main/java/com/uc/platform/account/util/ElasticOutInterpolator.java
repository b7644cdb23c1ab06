/*
 * Elastic ease-out curve that overshoots 1 and settles there in damped oscillations, with a fixed
 * period of 0.4.
 */
package com.uc.platform.account.util;

import android.view.animation.Interpolator;

/**
 * The type Elastic out interpolator.
 */
public final class ElasticOutInterpolator implements Interpolator {

    private float period = 0.4f;

    public ElasticOutInterpolator(float p) {
    }

    @Override
    public final float getInterpolation(float input) {
        // At input 0 the sine term is sin(-π/2) = -1, giving 0. At input 1 it is sin(π/2) = 1,
        // scaled by 2^-10, giving about 1.001.
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - period / 4) * (2 * Math.PI) / period) + 1);
    }
}
