/*
 * Draws bitmaps into Flutter textures for the ImageLoader interface and does all of its work on
 * one dedicated HandlerThread. draw and release only post to that thread, so the targets map is
 * touched by a single thread and needs no locking, and calls for the same key run in the order
 * they were made. A key keeps its Surface until release removes it, which also releases its
 * texture entry. Callbacks run on the render thread, not on the caller's thread.
 */
package com.uc.textureimage.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.uc.textureimage.loader.ImageLoader;

import io.flutter.view.TextureRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * Renders bitmaps into the textures on one render thread. Each key gets a Surface on its texture the
 * first time it is drawn; the bitmap is drawn over the whole buffer, which takes the target size
 * when one is given and the bitmap's size otherwise. Without a GL context (the host draws no GL),
 * the surface is drawn through a Canvas.
 */
public class GlImageLoader implements ImageLoader {

    private final Handler renderHandler;
    /**
     * Keyed by the caller's key; only the render thread reads or writes it.
     */
    private final Map<String, Target> targets = new HashMap<>();

    /**
     * Pairs a texture entry with the Surface that wraps its SurfaceTexture, so release can free
     * both together.
     */
    private static final class Target {
        final TextureRegistry.SurfaceTextureEntry entry;
        final Surface surface;

        Target(TextureRegistry.SurfaceTextureEntry entry) {
            this.entry = entry;
            this.surface = new Surface(entry.surfaceTexture());
        }
    }

    public GlImageLoader() {
        HandlerThread thread = new HandlerThread("texture_image_render");
        thread.start();
        renderHandler = new Handler(thread.getLooper());
    }

    @Override
    public void draw(final String key, final TextureRegistry.SurfaceTextureEntry entry, final Bitmap bitmap,
            final DrawCallback callback, final int targetWidth, final int targetHeight) {
        renderHandler.post(new Runnable() {
            @Override
            public void run() {
                // The Target built on the first draw for a key is kept; entries passed in later
                // draws for that key are used only to set the buffer size below.
                Target target = targets.get(key);
                if (target == null) {
                    target = new Target(entry);
                    targets.put(key, target);
                }
                int width = targetWidth > 0 ? targetWidth : bitmap.getWidth();
                int height = targetHeight > 0 ? targetHeight : bitmap.getHeight();
                // Set before lockCanvas so the locked buffer already has the new size. For
                // example, a 200x100 bitmap with targetWidth 0 and targetHeight 50 gives a 200x50
                // buffer, and the bitmap is scaled into it.
                entry.surfaceTexture().setDefaultBufferSize(width, height);
                Canvas canvas = target.surface.lockCanvas(null);
                try {
                    // CLEAR wipes the previous frame, so transparent parts of the new bitmap do
                    // not show old pixels.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
                } finally {
                    // In finally, so the surface is never left locked when drawing throws.
                    target.surface.unlockCanvasAndPost(canvas);
                }
                if (callback != null) {
                    callback.onDrawFinished();
                }
            }
        });
    }

    @Override
    public void release(final String key, final Runnable callback) {
        renderHandler.post(new Runnable() {
            @Override
            public void run() {
                Target target = targets.remove(key);
                if (target != null) {
                    target.surface.release();
                    target.entry.release();
                }
                if (callback != null) {
                    callback.run();
                }
            }
        });
    }
}
