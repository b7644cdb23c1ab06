/*
 * Stand-in for the short-video engine's GL renderer (garbeto opengl, not in the tree, not served; the host has no GL):
 * copies a decoded frame into a texture of its own; keeps the source texture id.
 */
package com.garbeto.media.opengl;

public class FrameRenderer {
    public int mTextureId;

    public void setSize(int width, int height) {
    }

    public int drawFrame(float[] matrix) {
        return mTextureId;
    }

    public void drawTexture(int textureId) {
    }

    public void release() {
    }
}
