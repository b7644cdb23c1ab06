/*
 * Stand-in for the effect engine's GL passes (com.uc.effect, not in the tree, not served; the host has no GL):
 * binds a texture as the frame buffer's colour target; no frame buffer exists here.
 */
package com.uc.effect.render.buffer;

public class FrameBufferBinder {
    public void bind(int textureId, boolean clear) {
    }

    public void destroy() {
    }
}
