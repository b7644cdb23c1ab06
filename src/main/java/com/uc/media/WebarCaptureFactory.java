/*
 * Static entry points that native code uses to enumerate cameras and build capture objects.
 * useCamera2 and Camera2Api.isLegacyDevice choose between the Camera2 path and the legacy Camera
 * path. Each query reads characteristics or legacy camera info for a camera id and returns a
 * fallback value when neither is available. parseCameraParameter matches a request against
 * supported formats cached per camera, and the camera count is cached after it is first computed.
 */
package com.uc.media;

import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Size;

import java.util.ArrayList;
import java.util.HashMap;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.ar.CameraInfo;
import org.chromium.base.ContextUtils;
import org.chromium.base.UcLog;
import org.chromium.base.ar.ArBridge;

class WebarCaptureFactory
{
  /**
   * Holds only non-null format lists and is never cleared, so formats are read once per camera id.
   */
  private static HashMap<Integer, WebarCaptureFormat[]> formatCache = new HashMap<>();
  
  private static boolean useCamera2()
  {
    boolean camera1Disabled;

    // legacyMode 1 forces the legacy path. Any other nonzero mode forces it only when the legacy
    // API reports at least one camera. Mode 0 leaves the choice to the SDK level, with Camera2
    // from API 21.
    if ((LegacyCameraApi.legacyMode == 1) || ((LegacyCameraApi.legacyMode != 0) && (Camera.getNumberOfCameras() > 0))) {
      camera1Disabled = true;
    } else {
      camera1Disabled = false;
    }
    if (camera1Disabled) {
      return false;
    }
    return Build.VERSION.SDK_INT >= 21;
  }
  
  @CalledByNative
  static boolean isLegacyOrDeprecatedDevice(int cameraId)
  {
    if (!useCamera2()) {
      return true;
    }
    return Camera2Api.isLegacyDevice(cameraId);
  }
  
  @CalledByNative
  static WebarCapture createWebarCapture(CameraInfo info, long nativePtr)
  {
    boolean useCamera2 = useCamera2();
    // info.facing serves as the camera id for both the legacy check and the constructors.
    if ((!useCamera2) || (Camera2Api.isLegacyDevice(info.facing))) {
      return new LegacyCameraApi(info.facing, nativePtr);
    }
    return new Camera2Api(info.facing, nativePtr);
  }
  
  @CalledByNative
  static int getCaptureApiType(int cameraId)
  {
    if (useCamera2())
    {
      CameraCharacteristics characteristics = Camera2Api.getCameraCharacteristics(cameraId);
      if (characteristics == null) {
        return 11;
      }
      // Level 0 maps to 9, level 1 to 8 and any other level to 7. 11 means no characteristics were
      // found and 6 means the legacy API is in use.
      int level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL).intValue();
      if (level != 0)
      {
        if (level == 1) {
          return 8;
        }
        return 7;
      }
      return 9;
    }
    if (LegacyCameraApi.getCameraInfo(cameraId) == null) {
      return 11;
    }
    return 6;
  }
  
  @CalledByNative
  static int getFacingMode(int cameraId)
  {
    int facingMode;

    // Both paths map front to 1 and back to 2, matching the names in getDeviceName, and map
    // anything else or missing info to 0. The two APIs number front and back the opposite way
    // round.
    if ((useCamera2()) && (!Camera2Api.isLegacyDevice(cameraId)))
    {
      CameraCharacteristics characteristics = Camera2Api.getCameraCharacteristics(cameraId);
      if (characteristics != null)
      {
        int lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING).intValue();
        if (lensFacing == 0) {
          return 1;
        }
        if (lensFacing == 1) {
          return 2;
        }
      }
      facingMode = 0;
    } else {
      Camera.CameraInfo info = LegacyCameraApi.getCameraInfo(cameraId);
      if (info != null)
      {
        int facing = info.facing;
        if (facing == 0) {
          return 2;
        }
        if (facing == 1) {
          return 1;
        }
      }
      facingMode = 0;
    }
    return facingMode;
  }
  
  @CalledByNative
  static String getDeviceName(int cameraId)
  {
    // Returns strings such as "camera2 0, facing back" or "camera 1, facing front", or null when
    // the camera cannot be read.
    if ((useCamera2()) && (!Camera2Api.isLegacyDevice(cameraId)))
    {
      CameraCharacteristics characteristics = Camera2Api.getCameraCharacteristics(cameraId);
      if (characteristics == null) {
        return null;
      }
      int lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING).intValue();
      StringBuilder builder = new StringBuilder();
      builder.append("camera2 ");
      builder.append(cameraId);
      builder.append(", ");
      builder.append("facing ");
      if (lensFacing != 0) {
        builder.append("back");
      } else {
        builder.append("front");
      }
      return builder.toString();
    }
    Camera.CameraInfo info = LegacyCameraApi.getCameraInfo(cameraId);
    if (info == null) {
      return null;
    }
    StringBuilder builder = new StringBuilder();
    builder.append("camera ");
    builder.append(cameraId);
    builder.append(", ");
    builder.append("facing ");
    if (info.facing == 1) {
      builder.append("front");
    } else {
      builder.append("back");
    }
    return builder.toString();
  }

  @CalledByNative
  static WebarCaptureFormat[] getDeviceSupportedFormats(int cameraId)
  {
    if ((useCamera2()) && (!Camera2Api.isLegacyDevice(cameraId)))
    {
      CameraCharacteristics characteristics = Camera2Api.getCameraCharacteristics(cameraId);
      if (characteristics == null) {
        return null;
      }
      int[] capabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
      int capabilityCount = capabilities.length;
      boolean manualSensor = false;

      // Capability 1 (MANUAL_SENSOR) is needed to read minimum frame durations.
      for (int capabilityIndex = 0; capabilityIndex < capabilityCount; capabilityIndex++) {
        if (capabilities[capabilityIndex] == 1)
        {
          manualSensor = true;
          break;
        }
      }
      ArrayList<WebarCaptureFormat> formatList = new ArrayList<>();
      StreamConfigurationMap formats = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
      // Each output format and size pair becomes one entry, so the same size can appear once per
      // format.
      int[] outputFormats = formats.getOutputFormats();
      int i = 0;
      while (i < outputFormats.length)
      {
        int format = outputFormats[i];
        Size[] outputSizes = formats.getOutputSizes(format);
        if (outputSizes != null) {
          int sizeIndex = 0;
          while (sizeIndex < outputSizes.length) {
            Size size = outputSizes[sizeIndex];
            double frameRate = 0.0;
            if (manualSensor)
            {
              long duration = formats.getOutputMinFrameDuration(format, size);
              if (duration != 0L) {
                // The minimum frame duration is in nanoseconds, so 33333333 gives 30.0000003,
                // which is truncated to 30. Without the capability, or with a zero duration, the
                // rate stays 0.
                frameRate = 1000000000.0 / duration;
              } else {
                frameRate = 0.0;
              }
            }
            formatList.add(new WebarCaptureFormat(size.getWidth(), size.getHeight(), (int)frameRate, format));
            sizeIndex += 1;
          }
        }

        i += 1;
      }
      return formatList.toArray(new WebarCaptureFormat[formatList.size()]);
    }
    return LegacyCameraApi.getDeviceSupportedFormats(cameraId);
  }
  
  @CalledByNative
  public static CameraInfo parseCameraParameter(int cameraId, int width, int height, int frameRate, int colorspace)
  {
    if (cameraId >= getNumberOfCameras()) {
      return null;
    }
    WebarCaptureFormat[] formats = formatCache.get(cameraId);
    if (formats == null)
    {
      formats = getDeviceSupportedFormats(cameraId);
      if (formats != null) {
        formatCache.put(cameraId, formats);
      }
    }
    if (formats == null) {
      return null;
    }
    int count = formats.length;
    int index = 0;
    int bestWidth = 0;
    int bestHeight = 0;
    while (index < count)
    {
      WebarCaptureFormat format = formats[index];
      // A format qualifies when its rate does not exceed the request (rate 0 always passes) and it
      // is at least as large in both dimensions. A later format replaces the best only when it is
      // strictly smaller in both. Example: asking for 640x480 at 30 against 1920x1080@30,
      // 800x600@60 and 1280x720@30 gives 1280x720, because 800x600 exceeds the rate.
      if (frameRate >= format.frameRate)
      {
        int formatWidth = format.width;
        int formatHeight = format.height;
        if ((formatWidth >= width) && (formatHeight >= height))
        {
          if (bestWidth == 0)
          {
            bestWidth = formatWidth;
            bestHeight = formatHeight;
          }
          else if ((bestWidth > formatWidth) && (bestHeight > formatHeight))
          {
            bestHeight = formatHeight;
            bestWidth = formatWidth;
          }
        }
      }
      index += 1;
    }
    // When no format qualifies, the result carries 0 by 0 with the requested rate and colorspace.
    return new CameraInfo(cameraId, bestWidth, bestHeight, frameRate, colorspace);
  }
  
  @CalledByNative
  static int getNumberOfCameras()
  {
    if (CameraCount.cachedCount == -1) {
      // Before API 23, a missing CAMERA permission (checkPermission not 0) caches a count of 0.
      // Because the value is cached, a permission granted later is not picked up.
      if ((Build.VERSION.SDK_INT < 23) && (ContextUtils.getApplicationContext().getPackageManager().checkPermission("android.permission.CAMERA", ContextUtils.getApplicationContext().getPackageName()) != 0))
      {
        CameraCount.cachedCount = 0;
        UcLog.logWarning("webar", "Missing android.permission.CAMERA permission, no system camera available.");
      }
      else if (useCamera2())
      {
        CameraCount.cachedCount = Camera2Api.getNumberOfCameras();
      }
      else
      {
        CameraCount.cachedCount = Camera.getNumberOfCameras();
      }
    }
    return CameraCount.cachedCount;
  }

  static final class CameraCount
  {
    /**
     * -1 marks the count as not yet computed.
     */
    static int cachedCount = -1;
  }
  
  @CalledByNative
  static void traceLog(String tag, String message)
  {
    // The tag is ignored; the message goes to the bridge as a "stat" event.
    ArBridge.getInstance().dispatch("stat", message);
  }
}
