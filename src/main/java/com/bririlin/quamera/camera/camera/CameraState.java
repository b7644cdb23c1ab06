package com.bririlin.quamera.camera.camera;

/**
 * The state a camera reports through its state LiveData.
 */
public enum CameraState {
    /**
     * A session whose camera failed to open also reports CLOSED.
     */
    OPEN,
    CLOSED
}
