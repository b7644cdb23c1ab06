/* Stand-in: Alipay's Camera2 scan support (not served): whether the Camera2 API can serve the scan, under the names the
   app reads: Xp the first back camera's id (null without one), WU its hardware level (-1 without one; 2 is LEGACY). */
package com.alipay.camera2.a;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

public final class a_2 {
    public int WU = -1;
    public String Xp;

    public a_2(Context context, boolean backFacing) {
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing != null && (facing == CameraCharacteristics.LENS_FACING_BACK) == backFacing) {
                    Xp = id;
                    Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                    WU = level == null ? -1 : level;
                    return;
                }
            }
        } catch (Exception ignored) {
        }
    }
}
