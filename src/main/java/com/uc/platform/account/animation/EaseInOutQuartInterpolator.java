/*
 * Eases animation progress in and out along a quartic curve: slow at both ends, fastest around
 * 0.5, where the two halves meet.
 */
package com.uc.platform.account.animation;

import android.view.animation.Interpolator;

/**
 * 动画插值器
 */
public final class EaseInOutQuartInterpolator implements Interpolator {

    @Override
    public final float getInterpolation(float v) {
        if (v < 0.5f) {
            return 8.0f * v * v * v * v;
        } else {
            v = v - 1.0f;
            // v was shifted by 1 so this half mirrors the first; for example, 0.75 becomes -0.25
            // and gives 1 - 8 * 0.0039 ≈ 0.969.
            return 1.0f - 8.0f * v * v * v * v;
        }
    }
}
