/*
 * Stand-in for the effect engine's GL passes (com.uc.effect, not in the tree, not served; the host has no GL):
 * the rotation pass; keeps its rotation, has no GL program (id 0) and draws nothing.
 */
package com.uc.effect;

public class RotationFilter {
    public int mTextureId;
    public int programId;
    public int rotate;

    public void init() {
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public void setInputSize(int width, int height) {
    }

    public void setOutputSize(int width, int height) {
    }

    public void draw() {
    }
}
