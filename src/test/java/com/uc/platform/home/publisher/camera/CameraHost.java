package com.uc.platform.home.publisher.camera;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;

import com.bririlin.quamera.camera.Camera2Manager;

import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.util.ReflectionHelpers;

/** The host's part: the device has one camera, facing back. The camera library reads the cameras once per JVM and
 *  keeps them (and their last state) in its process-wide manager: each test starts it anew. */
public final class CameraHost {

    /**
     * Call before the camera page opens. The reset comes first so the library reads the camera
     * list again and finds this camera, with id "0".
     */
    public static void addBackCamera(Context context) {
        resetCameraLibrary();
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK);
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(manager).addCamera("0", characteristics);
    }

    /** Closes the camera an earlier test left open and drops the manager, so the next one reads the cameras again. */
    private static void resetCameraLibrary() {
        Camera2Manager manager = ReflectionHelpers.getStaticField(Camera2Manager.class, "instance");
        // Private, process-wide fields, hence reflection. A camera left open is closed before the
        // singleton is dropped.
        if (manager != null && manager.cameraSession.camera != null) {
            manager.cameraSession.camera.close();
        }
        ReflectionHelpers.setStaticField(Camera2Manager.class, "instance", null);
        // State is a nested enum, loaded by name through Camera2Manager's own class loader so the
        // value matches the field's type.
        ReflectionHelpers.setStaticField(Camera2Manager.class, "state",
                ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(Camera2Manager.class.getClassLoader(),
                        Camera2Manager.class.getName() + "$State"), "UNINITIALED"));
    }
}
