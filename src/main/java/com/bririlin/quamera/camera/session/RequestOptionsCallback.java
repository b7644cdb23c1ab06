/*
 * Lets a caller fill a camera2 CaptureRequest.Builder from the camera's CameraCharacteristics and
 * supply the capture callback and executor to use. The executor is null unless an implementation
 * overrides getExecutor.
 */
package com.bririlin.quamera.camera.session;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public interface RequestOptionsCallback {
    void applyCaptureOptions(@NonNull CameraCharacteristics characteristics, @NonNull CaptureRequest.Builder builder);

    default Executor getExecutor() {
        return null;
    }

    CaptureCallback getCallback();
}
