package com.bririlin.quamera.camera.session;

/**
 * Hears a preview config's capture results, on the executor given with it.
 */
public interface CaptureCallback {
}
