/*
 * Stand-in for the short-video library's camera holder (the process-wide android.hardware.Camera device it opens,
 * focuses and zooms; the host has no camera): it keeps the focus controller and the zoom step asked for and drives no
 * device.
 */
package com.garbeto.media.camera;

import com.garbeto.media.camera.focus.FocusController;

public final class CameraHolder {
    private static final CameraHolder INSTANCE = new CameraHolder();

    private FocusController focusController;
    private int zoomStep;

    public static CameraHolder getInstance() {
        return INSTANCE;
    }

    public void focusPreview(int x, int y, int viewHeight, int viewWidth) {
    }

    public void focusAuto(int x, int y, int viewHeight, int viewWidth) {
    }

    public void setFocusController(FocusController controller) {
        focusController = controller;
    }

    public void zoom(boolean in) {
        zoomStep += in ? 1 : -1;
    }
}
