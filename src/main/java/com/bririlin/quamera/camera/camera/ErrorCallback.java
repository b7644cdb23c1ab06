package com.bririlin.quamera.camera.camera;

/**
 * Receives a camera error: its type and a message.
 */
public interface ErrorCallback {
    /**
     * A CaptureStage's errorListener receives the camera's errors through this.
     */
    void onError(int type, String error);
}
