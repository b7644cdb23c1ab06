package com.bririlin.quamera.camera.imagereader;

/**
 * An image reader a preview config can add to the camera's outputs.
 */
public interface CameraImageReader {
}
