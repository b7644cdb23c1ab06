package com.garbeto.media.camera;

/**
 * Told of the zoom a camera view's pinch sets (RenderCameraView.setOnZoomProgressListener).
 */
public interface ZoomListener {
}
