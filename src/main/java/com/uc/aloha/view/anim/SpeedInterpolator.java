package com.uc.aloha.view.anim;

import android.view.animation.Interpolator;

/**
 * The speed selector's slide: fast at the start, slowing to rest on the chosen slot.
 */
public class SpeedInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        float rest = 1f - input;
        // Quadratic ease-out, 1 - (1 - t)^2: 0.5 gives 0.75, 1 gives 1.
        return 1f - rest * rest;
    }
}
