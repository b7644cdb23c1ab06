package com.bririlin.quaramera.render;

import com.bririlin.quamera.render.texture.FloatArrayBean;

/**
 * One frame through a render pass: its size, its texture and the detection result that goes with
 * it.
 */
public class RenderFrame {

    public final int width;
    public final int height;
    /**
     * -1 until a texture is set; the texture's size is kept apart from the frame's width and
     * height.
     */
    public int textureId = -1;
    public int textureWidth;
    public int textureHeight;
    public final FloatArrayBean detectResult = new FloatArrayBean();

    public RenderFrame(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
