/*
 * Fetches camera characteristics on devices running API 28. One specific runtime failure becomes a
 * checked CameraAccessException, so callers such as CameraRegistry.initCameras can handle it like
 * other access errors. getCharacteristics calls the manager directly and only inspects the
 * exception when one escapes. The private helper reads the thrown stack to recognise that failure.
 */
package com.bririlin.quamera.camera.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public final class Api28CharacteristicsProvider implements CharacteristicsProvider {
    @Override
    @NonNull
    public final CameraCharacteristics getCharacteristics(@NonNull CameraManager cameraManager,
                                                    @NonNull String id)
            throws CameraAccessException {
        try {
            return cameraManager.getCameraCharacteristics(id);
        } catch (RuntimeException e) {
            // A plain RuntimeException from the shutter sound call is reported as a camera
            // access error; any other runtime exception is rethrown.
            boolean isDueToHavingDoNotDisturb = e.getClass().equals(RuntimeException.class)
                    && Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                    && doesStackContainMethodShuttingOffSound(e.getStackTrace());

            if (isDueToHavingDoNotDisturb) {
                // The reason is CAMERA_ERROR, and the original exception is kept as the cause.
                throw new CameraAccessException(CameraAccessException.CAMERA_ERROR,
                        "CAMERA_UNAVAILABLE_DO_NOT_DISTURB",
                        e);
            } else {
                throw e;
            }
        }
    }

    private static boolean doesStackContainMethodShuttingOffSound(StackTraceElement[] stackTrace) {
        if (stackTrace == null || stackTrace.length < 0) {
            return false;
        }

        // Only the innermost frame is checked.
        StackTraceElement mostInnerFrame = stackTrace[0];

        return "_enableShutterSound".equals(mostInnerFrame.getMethodName());
    }
}
