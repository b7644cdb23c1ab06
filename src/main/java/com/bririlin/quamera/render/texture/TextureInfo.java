/*
 * Holds a texture's id, its fixed width and height, a separate texture size and a float sample
 * holder; textureId starts at -1.
 */
package com.bririlin.quamera.render.texture;

public final class TextureInfo {
    public final int width;
    public final int height;
    public int textureId = -1;
    public final FloatArrayBean floatArrayBean = new FloatArrayBean();

    public int textureWidth;
    public int textureHeight;

    public TextureInfo(int w, int h) {
        height = h;
        width = w;
    }
}
