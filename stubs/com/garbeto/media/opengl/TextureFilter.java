/*
 * Stand-in for the short-video engine's GL renderer (garbeto opengl, not in the tree, not served; the host has no GL):
 * copies the external texture into a 2D texture; draws nothing.
 */
package com.garbeto.media.opengl;

public class TextureFilter {
    public int[] outputTextures = new int[1];
    private int inputTexture;

    public void setInputTexture(int textureId) {
        inputTexture = textureId;
    }

    public void setSize(int width, int height) {
    }

    public void prepare() {
    }

    public void draw(float[] matrix) {
        outputTextures[0] = inputTexture;
    }

    public void release() {
    }
}
