package com.bririlin.quamera.camera.config;

import android.content.Context;
import android.view.OrientationEventListener;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Follows the device's orientation (0, 90, 180 or 270 degrees) for one camera API (named by
 * apiName) while a camera is open: started when a camera opens, stopped when it closes.
 */
public class CameraController {

    public final String apiName;
    /**
     * Atomic so readers on other threads see the listener's latest value.
     */
    public final AtomicInteger displayOrientation = new AtomicInteger();
    private final OrientationEventListener orientationListener;

    public CameraController(Context context, String apiName) {
        this.apiName = apiName;
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                // ORIENTATION_UNKNOWN (device near flat) leaves the last value in place.
                if (degrees != ORIENTATION_UNKNOWN) {
                    // Rounds to the nearest quarter turn: 44 gives 0, 45 gives 90, 314 gives 270,
                    // and 315 wraps to 0.
                    displayOrientation.set((degrees + 45) / 90 % 4 * 90);
                }
            }
        };
    }

    public final void start() {
        orientationListener.enable();
    }

    public final void stop() {
        orientationListener.disable();
    }
}
