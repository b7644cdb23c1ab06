/*
 * Drives one camera through the android.hardware.Camera API for AR capture. allocate opens the
 * camera and picks a preview size and frame rate range near the request. startCapture attaches an
 * offscreen texture and three reusable NV21 buffers, then starts the preview. onPreviewFrame
 * routes each frame and returns its buffer. getDeviceSupportedFormats opens the camera only long
 * enough to list its formats.
 */
package com.uc.media;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

import org.chromium.base.UcLog;
import org.chromium.base.ar.CameraInfo;

/**
 * The AR capture over the old camera API: NV21 preview frames go to the AR bridge's frame handler,
 * or to native when no handler takes them.
 */
@SuppressWarnings("deprecation")
class LegacyCameraApi extends WebarCapture implements Camera.PreviewCallback
{
  /** 1: always the old API; another nonzero value: the old API when it sees a camera; 0: camera2. */
  static int legacyMode = 0;

  /**
   * Set by allocate and cleared by deallocate; startCapture, stopCapture and takePhoto return
   * false while it is null.
   */
  private Camera camera;
  private SurfaceTexture previewTexture;

  LegacyCameraApi(int cameraId, long nativePtr)
  {
    super(cameraId, nativePtr);
  }

  /**
   * Returns null instead of throwing when the platform call fails, after logging a warning.
   */
  static Camera.CameraInfo getCameraInfo(int cameraId)
  {
    Camera.CameraInfo info = new Camera.CameraInfo();
    try {
      Camera.getCameraInfo(cameraId, info);
    } catch (RuntimeException e) {
      UcLog.logWarning("webar", "getCameraInfo " + cameraId + ": " + e);
      return null;
    }
    return info;
  }

  static WebarCaptureFormat[] getDeviceSupportedFormats(int cameraId)
  {
    Camera camera;
    try {
      camera = Camera.open(cameraId);
    } catch (RuntimeException e) {
      UcLog.logWarning("webar", "Camera.open " + cameraId + ": " + e);
      return null;
    }
    try {
      Camera.Parameters parameters = camera.getParameters();
      List<WebarCaptureFormat> formats = new ArrayList<>();
      List<int[]> fpsRanges = parameters.getSupportedPreviewFpsRange();
      int maxFps = 0;
      if (fpsRanges != null) {
        for (int[] range : fpsRanges) {
          // Range ends are in thousandths of a frame per second, so a range of 15000 to 30000
          // gives 30; the highest maximum wins, or 0 with no ranges.
          maxFps = Math.max(maxFps, range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] / 1000);
        }
      }
      List<Integer> pixelFormats = parameters.getSupportedPreviewFormats();
      if (pixelFormats == null || pixelFormats.isEmpty()) {
        pixelFormats = new ArrayList<>();
        pixelFormats.add(ImageFormat.NV21);
      }
      List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
      if (sizes != null) {
        // One entry per pixel format and size pair, all with the same maximum rate; with no sizes
        // the result is an empty array.
        for (Integer pixelFormat : pixelFormats) {
          for (Camera.Size size : sizes) {
            formats.add(new WebarCaptureFormat(size.width, size.height, maxFps, pixelFormat));
          }
        }
      }
      return formats.toArray(new WebarCaptureFormat[0]);
    } finally {
      // Released in finally so the camera is freed even when reading its parameters throws.
      camera.release();
    }
  }

  /**
   * The request comes as parseCameraParameter built it: the preview size, then the frame rate in
   * the third number (sensorOrientation) and the colour space in the fourth (rotation).
   */
  @Override
  public boolean allocate(CameraInfo cameraInfo)
  {
    Camera.CameraInfo info = getCameraInfo(cameraId);
    if (info == null) {
      return false;
    }
    try {
      camera = Camera.open(cameraId);
    } catch (RuntimeException e) {
      sendError("1", "\"open camera failed\"");
      return false;
    }
    // Front-facing cameras are marked mirrored, and the sensor orientation is kept for later use.
    mirrored = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    sensorOrientation = info.orientation;
    Camera.Parameters parameters = camera.getParameters();
    int width = cameraInfo.previewWidth;
    int height = cameraInfo.previewHeight;
    List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
    if (sizes != null && !sizes.isEmpty()) {
      // Picks the size with the least summed width and height difference: for a wanted 1280x720,
      // 640x480 (640+240=880) beats 1920x1080 (640+360=1000). Ties keep the earlier size, and with
      // no sizes the request stands.
      Camera.Size closest = sizes.get(0);
      for (Camera.Size size : sizes) {
        if (Math.abs(size.width - width) + Math.abs(size.height - height)
            < Math.abs(closest.width - width) + Math.abs(closest.height - height)) {
          closest = size;
        }
      }
      width = closest.width;
      height = closest.height;
    }
    // The preview frame rate range: lowest minimum and the maximum nearest the wanted rate.
    List<int[]> fpsRanges = parameters.getSupportedPreviewFpsRange();
    if (fpsRanges != null && !fpsRanges.isEmpty()) {
      List<Candidate> candidates = new ArrayList<>();
      for (int[] range : fpsRanges) {
        candidates.add(new Candidate(range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX], range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]));
      }
      // The wanted rate is scaled by 1000 to match the range units; Candidate carries the range
      // minimum in size and the maximum in angle.
      Candidate range = findClosestCandidate(candidates, cameraInfo.sensorOrientation * 1000);
      parameters.setPreviewFpsRange(range.size, range.angle);
    }
    parameters.setPreviewSize(width, height);
    parameters.setPreviewFormat(ImageFormat.NV21);
    camera.setParameters(parameters);
    // The recorded frame rate is the requested one, not the range chosen above.
    format = new WebarCaptureFormat(width, height, cameraInfo.sensorOrientation, ImageFormat.NV21);
    return true;
  }

  @Override
  public void deallocate()
  {
    if (camera != null) {
      // stopCapture runs first so the preview and callback are cleared before the camera is
      // released.
      stopCapture();
      camera.release();
      camera = null;
    }
  }

  @Override
  public boolean startCapture()
  {
    if (camera == null) {
      return false;
    }
    try {
      // The old API delivers preview frames only once a preview target is set, so an offscreen
      // texture serves as one.
      previewTexture = new SurfaceTexture(0);
      camera.setPreviewTexture(previewTexture);
    } catch (Exception e) {
      sendError("2", "\"preview texture failed\"");
      return false;
    }
    // NV21 uses 12 bits per pixel, so 640x480 needs 640*480*12/8 = 460800 bytes; three buffers let
    // the camera fill one while others are handled.
    int bufferSize = format.width * format.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
    for (int i = 0; i < 3; i++) {
      camera.addCallbackBuffer(new byte[bufferSize]);
    }
    camera.setPreviewCallbackWithBuffer(this);
    camera.startPreview();
    startOrientationListener();
    nativeOnStarted(nativePtr, buildFormatJson(format.width, format.height, mapImageFormat(format.format)));
    return true;
  }

  @Override
  public boolean stopCapture()
  {
    if (camera == null) {
      return false;
    }
    stopOrientationListener();
    camera.setPreviewCallbackWithBuffer(null);
    camera.stopPreview();
    return true;
  }

  @Override
  public boolean takePhoto(final long callbackId)
  {
    if (camera == null) {
      return false;
    }
    camera.takePicture(null, null, new Camera.PictureCallback() {
      @Override
      public void onPictureTaken(byte[] data, Camera camera) {
        nativeOnPhotoTaken(nativePtr, callbackId, data);
        // The preview stops while a picture is taken, and it is restarted here once the data
        // reaches native.
        camera.startPreview();
      }
    });
    return true;
  }

  @Override
  public void onPreviewFrame(byte[] data, Camera camera)
  {
    incrementFrameCount();
    int rotation = computeOrientation();
    // When dispatchFrameData returns false, the frame goes to native instead.
    if (!dispatchFrameData(data, format.width, format.height, mapImageFormat(format.format), rotation, this)) {
      nativeOnFrameAvailable(nativePtr, data, format.width, format.height, rotation,
          buildFormatJson(format.width, format.height, mapImageFormat(format.format)));
    }
    // The buffer goes back to the camera's queue; without this the three buffers run out and
    // frames stop arriving.
    camera.addCallbackBuffer(data);
  }
}
