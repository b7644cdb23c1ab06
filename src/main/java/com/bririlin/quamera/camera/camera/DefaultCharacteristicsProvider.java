/*
 * Provider used on every API level except 28. It returns the manager's characteristics for the id
 * and lets any exception, checked or runtime, propagate unchanged to the caller.
 */
package com.bririlin.quamera.camera.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
final class DefaultCharacteristicsProvider implements CharacteristicsProvider {
    @Override
    @NonNull
    public final CameraCharacteristics getCharacteristics(@NonNull CameraManager cameraManager,
                                                    @NonNull String id)
            throws CameraAccessException {
        return cameraManager.getCameraCharacteristics(id);
    }
}
