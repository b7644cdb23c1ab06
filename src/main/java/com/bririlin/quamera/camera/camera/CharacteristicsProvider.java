package com.bririlin.quamera.camera.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import androidx.annotation.NonNull;

/**
 * Separates how characteristics are fetched, so an API-specific provider can change error
 * handling.
 */
interface CharacteristicsProvider {
    /**
     * Returns the camera characteristics for a camera id.
     *
     * @param manager The camera manager instance
     * @param id      The CameraDevice identifier.
     * @return The camera characteristics.
     * @throws CameraAccessException if the characteristics cannot be fetched due to camera
     *                               failures.
     */
    @NonNull
    CameraCharacteristics getCharacteristics(@NonNull CameraManager manager,
                                             @NonNull String id)
            throws CameraAccessException;
}
