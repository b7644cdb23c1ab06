/*
 * Applies a lookup-table image to a source bitmap through a LutImageProcessor, created on the
 * first call and reused afterwards. Results come back through the given callback.
 */
package com.uc.platform.home.publisher.manager;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public final class LutProcessor {
    private com.bririlin.quaramera.image.LutImageProcessor lutHelper;

    public final void processLutImage(@NonNull Bitmap source, @NonNull Bitmap lut, float lutStep, float brightness, @NonNull com.bririlin.quaramera.image.LutImageProcessor.ProcessCallback processCallback) {
        if (this.lutHelper == null) {
            this.lutHelper = new com.bririlin.quaramera.image.LutImageProcessor();
        }
        StringBuilder sb = new StringBuilder("processLutImage: lutStep is ");
        sb.append(lutStep);
        StringBuilder sb2 = new StringBuilder("processLutImage: brightness is ");
        sb2.append(brightness);
        // process must run before adjust; adjust gets the step, the brightness and the callback.
        this.lutHelper.process(source, lut);
        this.lutHelper.adjust(lutStep, brightness, processCallback);
    }

    /**
     * INSTANCE is built when getInstance first loads Holder, so every caller shares one processor.
     */
    public static final class Holder {
        private static final LutProcessor INSTANCE = new LutProcessor((byte) 0);

        public static LutProcessor getInstance() {
            return INSTANCE;
        }
    }

    LutProcessor(byte b) {
        this();
    }

    private LutProcessor() {
    }
}
