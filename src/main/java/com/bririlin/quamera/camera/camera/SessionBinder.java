/*
 * Hands a preview image config to a Camera2CameraImpl after setting its surface width and height
 * to its requested width and height, so the camera always receives a config whose two sizes agree.
 */
package com.bririlin.quamera.camera.camera;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.bririlin.quamera.camera.config.CameraInfo;
import com.bririlin.quamera.camera.session.PreviewImageConfig;

/**
 * Binds a preview config to the camera that will feed it: the config's surface takes the
 * requested size, and the camera adds the config to the outputs of its next capture session.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public final class SessionBinder {

    private SessionBinder() {
    }

    public static void bindCamera(PreviewImageConfig config, Camera2CameraImpl camera) {
        config.surfaceWidth = config.width;
        config.surfaceHeight = config.height;
        camera.addConfig(config);
    }

    /**
     * For the configs besides the primary one, which are handed the camera's info (facing,
     * sensor orientation) with the binding.
     */
    public static void bindCameraWithInfo(PreviewImageConfig config, Camera2CameraImpl camera, CameraInfo info) {
        // The info argument is not read; the binding is the same as bindCamera's.
        bindCamera(config, camera);
    }
}
