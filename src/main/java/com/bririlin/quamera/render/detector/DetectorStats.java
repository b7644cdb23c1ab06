package com.bririlin.quamera.render.detector;

import android.content.Context;

import com.bririlin.quamera.render.expansion.FrameProcessor;

/**
 * The render's frame service: the processor every camera frame passes through on the GL thread.
 */
public class DetectorStats {

    public final Context context;
    public final FrameProcessor frameProcessor;

    private DetectorStats(Builder builder) {
        context = builder.context;
        frameProcessor = builder.frameProcessor;
    }

    public static class Builder {
        private final Context context;
        /**
         * Null unless set before build; build takes it as it is.
         */
        public FrameProcessor frameProcessor;

        public Builder(Context context) {
            // Only the application context is kept, so a built instance holds no activity.
            this.context = context.getApplicationContext();
        }

        public DetectorStats build() {
            return new DetectorStats(this);
        }
    }
}
