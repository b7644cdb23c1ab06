package com.quaretor.barcode.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.ScaleAnimation;

/**
 * The ray sweeping the scan region; ScanActivity starts its animation once the preview shows.
 */
public class ScanRayView extends View {
    /**
     * Public so ScanActivity can start the sweep; null until an animation is assigned.
     */
    public ScaleAnimation scaleAnimation;

    public ScanRayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
