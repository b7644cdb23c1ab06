/*
 * Stand-in for the effect engine's GL passes (com.uc.effect, not in the tree, not served; the host has no GL):
 * the video effect pass; keeps its input texture, draws nothing.
 */
package com.uc.effect;

public class EffectFilter {
    public int mTextureId;

    public void init() {
    }

    public void setInputSize(int width, int height) {
    }

    public void setOutputSize(int width, int height) {
    }

    public void draw() {
    }

    public void release() {
    }
}
