/*
 * Stand-in for the effect engine's native library (libeffect: model loading and GL effects; not shipped): the host
 * has no native engine, so it never reports itself initialised and the loaders return nothing.
 */
package com.uc.effect.util;

public final class EffectNative {
    private EffectNative() {
    }

    public static boolean checkInit() {
        return false;
    }
}
