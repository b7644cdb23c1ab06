package com.uc.platform.home.publisher.camera;

import android.view.OrientationEventListener;

import com.uc.platform.home.publisher.base.PublisherBaseActivity;

/**
 * Hands the device orientation, rounded to 0, 90, 180 or 270 degrees, to the page whenever it
 * turns to another of them.
 */
public class CameraOrientationListener extends OrientationEventListener {

    private final PublisherBaseActivity activity;
    /**
     * Starts at 0, so an initial reading near 0 is never reported.
     */
    private int orientation;

    public CameraOrientationListener(PublisherBaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        // Unknown when the device lies flat; the last value is kept.
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        // Example: 44 gives 0, 45 gives 90, and 330 gives (375 / 90) % 4 = 0.
        int rounded = ((degrees + 45) / 90 % 4) * 90;
        if (rounded != orientation) {
            orientation = rounded;
            activity.onTypeSet(rounded);
        }
    }
}
