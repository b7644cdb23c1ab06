/*
 * Stand-in for the effect engine's GL passes (com.uc.effect, not in the tree, not served; the host has no GL):
 * one texture, or a pair that swap() flips between; ids are counted, not GL textures.
 */
package com.uc.effect.render.buffer;

public class FrameBufferTexture {
    private static int nextId = 1;
    private final int[] ids = new int[2];
    private int current;

    public void create(boolean doubleBuffered, int width, int height) {
        ids[0] = nextId++;
        ids[1] = doubleBuffered ? nextId++ : ids[0];
    }

    public int getTextureId() {
        return ids[current];
    }

    public void swap() {
        current = 1 - current;
    }

    public void release() {
    }
}
