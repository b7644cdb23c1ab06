package com.bririlin.quamera.camera.session;

/**
 * A user's use of a camera: ACTIVE while it holds the camera, INACTIVE once it let it go.
 */
public interface IUserCameraSession {

    enum State {
        ACTIVE,
        INACTIVE
    }

    /**
     * Sets INACTIVE and lets any held camera go; repeating it releases nothing more.
     */
    void close();
}
