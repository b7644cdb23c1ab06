package com.uc.textureimage.loader;

import android.graphics.Bitmap;

import io.flutter.view.TextureRegistry;

/**
 * Draws decoded bitmaps into Flutter textures. Each texture is known by the key of its handler; the
 * key is released once, when the texture is disposed.
 */
public interface ImageLoader {

    interface DrawCallback {
        void onDrawFinished();
    }

    /**
     * A target width or height of zero or less means the bitmap's own size in that dimension.
     */
    void draw(String key, TextureRegistry.SurfaceTextureEntry entry, Bitmap bitmap, DrawCallback callback,
            int targetWidth, int targetHeight);

    void release(String key, Runnable callback);
}
