package com.bririlin.quamera.render.expansion;

import androidx.annotation.NonNull;

import com.bririlin.quamera.render.texture.TextureInfo;

/**
 * A step added to the render: it gets each frame's texture and hands on the one to draw, and is
 * destroyed with the render.
 */
public interface RenderExpansion {
    /**
     * Must return a texture, never null; the returned one is what gets drawn.
     */
    @NonNull
    TextureInfo process(@NonNull TextureInfo textureInfo, long timestamp);

    void destroy();
}
