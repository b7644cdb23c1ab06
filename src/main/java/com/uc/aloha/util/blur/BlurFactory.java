/*
 * Holds blur settings: a mutable BlurParams record (mode, strength, radius, iterations), the Blur
 * algorithm enum, and a shared DEFAULT_PARAMS instance that a static initializer fills with
 * stack-box mode, strength 12, radius 3 and 2 iterations.
 */
package com.uc.aloha.util.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class BlurFactory {

    /**
     * One shared mutable object, so a change to its fields is seen by every caller that reads
     * DEFAULT_PARAMS.
     */
    public static final BlurParams DEFAULT_PARAMS = new BlurParams();
    
    static { 
        DEFAULT_PARAMS.mode = Blur.STACK_BOX_BLUR;
        DEFAULT_PARAMS.strength = 12;
        DEFAULT_PARAMS.radius = 3;
        DEFAULT_PARAMS.iterations = 2;
    }

    public static final class BlurParams {
        public Blur mode;
        public float strength;
        public float radius;
        public int iterations;
    }

    public enum Blur {
        RS_GAUSSIAN_BLUR, STACK_BLUR, BOX_BLUR,
        FAST_BLUR_BOX, LINEAR_GAUSSIAN_BLUR, STACK_BOX_BLUR,
        FAST_GAUSSIAN_BLUR, STACK_BLUR_MT
    }

    private static Canvas canvas = new Canvas();
    private static Paint paint = new Paint();
    private static Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
    private static Rect srcRect = new Rect();
    private static Rect dstRect = new Rect();

}
