/*
 * Stand-in for the quaramera camera library's LUT image processor (a GL renderer of the native camera library, a
 * host; not served): applies a lookup table picture (8x8 tiles, 512x512 for 64 levels, as GPUImage's lookup filter
 * reads it) to a picture on the CPU, mixes the result with the original by the step (0 = original, 1 = full filter),
 * scales its brightness, and hands the new picture to the callback from a background thread.
 */
package com.bririlin.quaramera.image;

import android.graphics.Bitmap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LutImageProcessor {

    public interface ProcessCallback {
        void onBitmap(Bitmap bitmap);
    }

    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "LutImageProcessor");
        thread.setDaemon(true);
        return thread;
    });

    private Bitmap source;
    private Bitmap lut;

    /** Takes the picture and the lookup table picture the next adjust works on. */
    public void process(Bitmap bitmap, Bitmap lut) {
        this.source = bitmap;
        this.lut = lut;
    }

    /** Filters the picture given to process by step and brightness; the callback gets the new picture. */
    public void adjust(final float step, final float brightness, final ProcessCallback callback) {
        final Bitmap picture = source;
        final Bitmap table = lut;
        worker.execute(() -> callback.onBitmap(apply(picture, table, step, brightness)));
    }

    static Bitmap apply(Bitmap picture, Bitmap table, float step, float brightness) {
        int w = picture.getWidth();
        int h = picture.getHeight();
        int[] pixels = new int[w * h];
        picture.getPixels(pixels, 0, w, 0, 0, w, h);
        int tw = table.getWidth();
        int th = table.getHeight();
        int[] lutPixels = new int[tw * th];
        table.getPixels(lutPixels, 0, tw, 0, 0, tw, th);
        int tile = tw / 8;
        // 8x8 tiles: 64 blue levels, one tile each.
        float levels = 63f;
        float mix = Math.max(0f, Math.min(1f, step));
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int a = c >>> 24;
            float r = ((c >> 16) & 0xff) / 255f;
            float g = ((c >> 8) & 0xff) / 255f;
            float b = (c & 0xff) / 255f;
            float blue = b * levels;
            int q1 = (int) Math.floor(blue);
            int q2 = Math.min((int) Math.ceil(blue), (int) levels);
            float f = blue - q1;
            int c1 = lookup(lutPixels, tw, tile, q1, r, g);
            int c2 = lookup(lutPixels, tw, tile, q2, r, g);
            float nr = (((c1 >> 16) & 0xff) * (1 - f) + ((c2 >> 16) & 0xff) * f) / 255f;
            float ng = (((c1 >> 8) & 0xff) * (1 - f) + ((c2 >> 8) & 0xff) * f) / 255f;
            float nb = ((c1 & 0xff) * (1 - f) + (c2 & 0xff) * f) / 255f;
            nr = (r + (nr - r) * mix) * brightness;
            ng = (g + (ng - g) * mix) * brightness;
            nb = (b + (nb - b) * mix) * brightness;
            pixels[i] = (a << 24) | (channel(nr) << 16) | (channel(ng) << 8) | channel(nb);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int lookup(int[] lut, int lutWidth, int tile, int quad, float r, float g) {
        int qy = quad / 8;
        int qx = quad % 8;
        int x = qx * tile + Math.round(r * (tile - 1));
        int y = qy * tile + Math.round(g * (tile - 1));
        return lut[y * lutWidth + x];
    }

    private static int channel(float v) {
        return Math.max(0, Math.min(255, Math.round(v * 255f)));
    }
}
